/*
 * Maps a list of won raffles together with a TotalCount and the shared Result status, each filled
 * by Gson from the matching JSON key.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinningRafflePojo {


    @SerializedName("wonRaffles")
    @Expose
    private List<WinningRaffles> wonRaffles = null;
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;
    @SerializedName("result")
    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<WinningRaffles> getWonRaffle() {
        return wonRaffles;
    }

    public void setWonRaffle(List<WinningRaffles> wonRaffles) {
        this.wonRaffles = wonRaffles;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
