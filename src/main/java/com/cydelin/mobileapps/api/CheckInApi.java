/*
 * Retrofit service that posts the same CheckinObject body either to mark interest in an event or
 * to check in, and each call returns its own response type.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.CheckinObject;
import com.cydelin.mobileapps.pojos.CheckinPojo;
import com.cydelin.mobileapps.pojos.ShowInterestPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CheckInApi {

    @POST("event/showinterest")
    Call<ShowInterestPojo> ShowInterest(@Body CheckinObject object);

    @POST("event/checkin")
    Call<CheckinPojo> checkintoEvents(@Body CheckinObject object);

}
