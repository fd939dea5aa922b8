/*
 * Wraps a reply of auction results: Gson fills result and builds a PastAuction object from each
 * element of the "pastAuctions" array.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastAuctionsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("pastAuctions")
    @Expose
    private List<PastAuction> pastAuctions = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<PastAuction> getPastAuctions() {
        return pastAuctions;
    }

    public void setPastAuctions(List<PastAuction> pastAuctions) {
        this.pastAuctions = pastAuctions;
    }

}
