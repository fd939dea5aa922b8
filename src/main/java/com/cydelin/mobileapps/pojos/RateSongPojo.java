/*
 * Maps a reply that carries a "result" status and a "SharedURL" string; the string is null when
 * the key is omitted.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RateSongPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("SharedURL")
    @Expose
    private String sharedURL;

    public Result getResult() {
        return result;
    }

    public String getSharedURL() {
        return sharedURL;
    }
}
