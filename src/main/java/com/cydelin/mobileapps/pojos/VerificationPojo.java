/*
 * Gson model of a verification reply: a nested Result plus the "MobileWithISDCode" string, filled
 * by deserialization and read only through its two getters.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("MobileWithISDCode")
    @Expose
    private String mobileWithISDCode;

    public Result getResult() {
        return result;
    }

    public String getMobileWithISDCode() {
        return mobileWithISDCode;
    }
}
