/*
 * Holds a reply as Gson parses it: a result object, the numeric "auctionBidId" and the
 * "userDisplayName" string. Its fields and keys match PlaceBidPojo one for one.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParticipateRafflePojo {
    @SerializedName("result")
    @Expose
    private Result result;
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
