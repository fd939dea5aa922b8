/*
 * Response of BannerAPI.getBannerImages: a result status and the banner list, which is null rather
 * than empty when the JSON has no banners key.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerImagesPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("banners")
    @Expose
    private List<Banner> banners;

    public Result getResult() {
        return result;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
