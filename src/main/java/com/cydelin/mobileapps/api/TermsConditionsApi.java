/*
 * Retrofit service with one GET that fetches the station's terms and conditions.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.TermsNconditionsPojo;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TermsConditionsApi {

    @GET("Station/TermsAndConditions")
    Call<TermsNconditionsPojo> termsConditions();

}
