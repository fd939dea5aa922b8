/*
 * Retrofit service for reward points: the acquired-points call is paged through its page and
 * offset query values, while the spent-history call takes no parameters.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.AcquiredPointsPojo;
import com.cydelin.mobileapps.pojos.PointsHistoryPojo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RewardPointsAPI {

    @GET("PointsAcquired/GetUserPointsAcquired")
    Call<AcquiredPointsPojo> acquiredPoints(@Query("page") int page,
                                            @Query("offset") int offset);

    @GET("PointsAcquired/GetUserPointsSpentHistory")
    Call<PointsHistoryPojo> spentPoints();

}
