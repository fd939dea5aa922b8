/*
 * Status block that many reply classes in this package nest under "result". It holds an integer
 * code and a description string.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * An absent "StatusCode" decodes as 0, which cannot be told apart from an explicit zero.
     */
    @SerializedName("StatusCode")
    @Expose
    private int statusCode;
    @SerializedName("StatusDescription")
    @Expose
    private String statusDescription;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
