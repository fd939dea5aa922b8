/*
 * Retrofit service with one GET that reads the station info.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.StreamingPojo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StreamingAPI {

    @GET("Station/Info")
    Call<StreamingPojo> getURL();

}
