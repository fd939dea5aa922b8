/*
 * Maps a JSON reply with a "result" status and a "UserID" string; Gson leaves either one null when
 * its key is absent.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordOtpPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("UserID")
    @Expose
    private String userID;

    public Result getResult() {
        return result;
    }

    public String getUserID() {
        return userID;
    }
}
