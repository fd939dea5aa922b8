/*
 * Retrofit service for banners: one GET fetches the mobile banner list, and one POST reports a tap
 * on a banner.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.BannerImagesPojo;
import com.cydelin.mobileapps.pojos.MobileBannerClickPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BannerAPI {

    @GET("Banner/MobileBanners")
    Call<BannerImagesPojo> getBannerImages();

    /**
     * Form-encoded, so both banner IDs travel as string fields in the request body.
     */
    @FormUrlEncoded
    @POST("Banner/MobileBannerClick")
    Call<MobileBannerClickPojo> MobileBannerClick(@Field("BannerId") String bannerId,
                                                  @Field("PortalMobileBannerId") String portalMobileBannerId);

}
