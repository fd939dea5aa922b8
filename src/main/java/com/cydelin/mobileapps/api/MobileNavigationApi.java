/*
 * Declares a parameterless GET for the active navigation entries and a form POST that marks one
 * notification read by id.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.NavigationPojo;
import com.cydelin.mobileapps.pojos.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MobileNavigationApi {

    @GET("mobilenavigation/ActiveMobileNavigation")
    Call<NavigationPojo> navigationsPrelogin();

    /**
     * Same path and field as NotificationApi.markAsRead, but parsed into Result instead of
     * MarkAsReadPojo.
     */
    @FormUrlEncoded
    @POST("Notification/markread")
    Call<Result> markAsRead(@Field("NotificationId") int NotifyID);

}
