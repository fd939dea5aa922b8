/*
 * Declares one Retrofit GET to APPSVersion/GetUpdateInfo, sending the version string and the int
 * named points as the appTypeId query parameter.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.VersionPojo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionApi {



    @GET("APPSVersion/GetUpdateInfo")
    Call<VersionPojo> spentPoints ( @Query("version") String version,
                                               @Query("appTypeId") int points
    ) ;
}
