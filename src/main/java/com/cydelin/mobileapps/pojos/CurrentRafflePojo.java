/*
 * Wraps current raffles parsed by Gson with a result object and a total count. The list comes from
 * the all-lower-case key "currentraffles", while the accessors spell it CurrentRaffles.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentRafflePojo {

    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * Read as sent, not derived from the list's size.
     */
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    public List<CurrentRaffles> getCurrentRaffles() {
        return currentraffles;
    }

    public void setCurrentRaffles(List<CurrentRaffles> currentraffles) {
        this.currentraffles = currentraffles;
    }

    /**
     * Null if the key is missing; the lower-case key must match exactly.
     */
    @SerializedName("currentraffles")
    @Expose
    private List<CurrentRaffles> currentraffles = null;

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
