/*
 * Maps a JSON reply with a "result" object and a "wonAuction" array of WonAuction entries into
 * fields that Gson fills by key.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyWinningBidsPojo {
    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("wonAuction")
    @Expose
    private List<WonAuction> wonAuction = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<WonAuction> getWonAuction() {
        return wonAuction;
    }

    public void setWonAuction(List<WonAuction> wonAuction) {
        this.wonAuction = wonAuction;
    }
}
