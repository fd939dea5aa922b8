/*
 * Wraps a set of current auctions parsed by Gson: a result object, a total count and the list
 * under "currentAuctions". The list field is declared after its accessors, which Java permits.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentAuctionsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * Read as sent; it is not computed from the list's size.
     */
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    public List<CurrentAuction> getCurrentAuctions() {
        return currentAuctions;
    }

    public void setCurrentAuctions(List<CurrentAuction> currentAuctions) {
        this.currentAuctions = currentAuctions;
    }

    /**
     * Null when the key is absent, so check before iterating.
     */
    @SerializedName("currentAuctions")
    @Expose
    private List<CurrentAuction> currentAuctions = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
