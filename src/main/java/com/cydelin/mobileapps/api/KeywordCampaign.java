/*
 * Retrofit service for keyword campaigns: a GET reads the active campaign count, and a
 * form-encoded POST joins a campaign by sending its keyword as the only field.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.KeywordCampaignPojo;
import com.cydelin.mobileapps.pojos.ParticipateCampaignPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KeywordCampaign {

    @GET("KeywordCampaign/ActiveCount")
    Call<KeywordCampaignPojo> getCampignCount();

    @FormUrlEncoded
    @POST("KeywordCampaign/Participate")
    Call<ParticipateCampaignPojo> participateCampiagn(@Field("Keyword") String keyword);

}
