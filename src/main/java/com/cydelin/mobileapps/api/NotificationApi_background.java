/*
 * Declares one POST that sends a NotificationApiPojo as the converted body to the nearby push
 * endpoint and parses a NearByPojo.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.NearByPojo;
import com.cydelin.mobileapps.pojos.NotificationApiPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationApi_background {
    @POST("Event/NearByPushNotification/")
    Call<NearByPojo> NearByPushNotification(@Body NotificationApiPojo object);
}
