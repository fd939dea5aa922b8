/*
 * Retrofit service with one GET that returns what the station is playing now.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.StreamingInfoPojo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CurrentPlaylist {

    @GET("Station/CurrentPlayList")
    Call<StreamingInfoPojo> getSongDetails();

}
