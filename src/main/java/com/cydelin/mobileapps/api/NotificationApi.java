/*
 * Declares a paged GET for the notification list and a form POST that marks one notification read
 * by its int id.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.MarkAsReadPojo;
import com.cydelin.mobileapps.pojos.NotificationsPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotificationApi {


    @GET("Notification/NotificationList")
    Call<NotificationsPojo> listofNotifications(@Query("page") int page, @Query("offset") int offset);

    /**
     * Same request as MobileNavigationApi.markAsRead, parsed into MarkAsReadPojo.
     */
    @FormUrlEncoded
    @POST("Notification/markread")
    Call<MarkAsReadPojo> markAsRead(@Field("NotificationId") int NotifyID);


}
