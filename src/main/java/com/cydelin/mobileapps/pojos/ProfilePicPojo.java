/*
 * Payload that pairs a "UserID" with an "ImgDataUrl" string; values go in through setters, and
 * there are no getters to read them back.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePicPojo {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("ImgDataUrl")
    @Expose
    private String imgDataUrl;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setImgDataUrl(String imgDataUrl) {
        this.imgDataUrl = imgDataUrl;
    }
}
