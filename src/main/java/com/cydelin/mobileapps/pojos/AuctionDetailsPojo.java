/*
 * Response wrapper that Gson fills with the result status and one auction; either field is null
 * when the JSON lacks that key.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuctionDetailsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("auction")
    @Expose
    private Auction auction;

    public Result getResult() {
        return result;
    }

    public Auction getAuction() {
        return auction;
    }
}
