/*
 * Holds one mobile banner from JSON via Gson: title, image and thumbnail links, a navigation link,
 * a free-form description and two numeric ids. PortalMobileBannerId is declared after the
 * accessors that use it, which Java permits, so its position matters neither to the compiler nor
 * to Gson.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("ThumbUrl")
    @Expose
    private String thumbUrl;
    @SerializedName("NavigateUrl")
    @Expose
    private String navigateUrl;
    /**
     * Object-typed, so Gson yields a String, Double, Boolean, List or map depending on the JSON,
     * or null.
     */
    @SerializedName("Description")
    @Expose
    private Object description;
    /**
     * Primitive int, so a missing id reads as 0.
     */
    @SerializedName("BannerId")
    @Expose
    private int BannerId;

    public int getBannerId() {
        return BannerId;
    }

    public void setBannerId(int bannerId) {
        BannerId = bannerId;
    }

    public int getPortalMobileBannerId() {
        return PortalMobileBannerId;
    }

    public void setPortalMobileBannerId(int portalMobileBannerId) {
        PortalMobileBannerId = portalMobileBannerId;
    }

    /**
     * Filled from its own key, separate from "BannerId"; each id defaults to 0 when its key is
     * absent.
     */
    @SerializedName("PortalMobileBannerId")
    @Expose
    private int PortalMobileBannerId;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getNavigateUrl() {
        return navigateUrl;
    }

    public void setNavigateUrl(String navigateUrl) {
        this.navigateUrl = navigateUrl;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

}
