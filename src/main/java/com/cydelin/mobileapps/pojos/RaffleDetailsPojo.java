/*
 * Decodes a reply with a "result" status and a nested "raffleDetail" object mapped to
 * RaffleDetail; either one is null if its key is absent.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RaffleDetailsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("raffleDetail")
    @Expose
    private RaffleDetail raffleDetail;

    public Result getResult() {
        return result;
    }

    public RaffleDetail getRaffleDetail() {
        return raffleDetail;
    }
}
