/*
 * Holds the reply to a buy-now bid as Gson parses it: the nested result object, the bid's id and
 * the name to show for the bidder. Accessors only get and set.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuyNowBidPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * Primitive int, so it reads 0 if the key is missing.
     */
    @SerializedName("auctionBidId")
    @Expose
    private int auctionBidId;
    @SerializedName("userDisplayName")
    @Expose
    private String userDisplayName;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getAuctionBidId() {
        return auctionBidId;
    }

    public void setAuctionBidId(int auctionBidId) {
        this.auctionBidId = auctionBidId;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }
}
