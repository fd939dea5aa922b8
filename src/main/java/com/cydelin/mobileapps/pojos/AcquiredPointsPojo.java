/*
 * Carries a points summary parsed by Gson: a result object, the current balance, a list of
 * acquired point entries and a total. The balance and total are long, so values past the int range
 * still fit.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcquiredPointsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("currentPoints")
    @Expose
    private long currentPoints;
    /**
     * Stays null, not empty, when the JSON has no "acquiredPoints" key, so check for null before
     * iterating.
     */
    @SerializedName("acquiredPoints")
    @Expose
    private List<AcquiredPoint> acquiredPoints = null;
    /**
     * The key starts with a capital T, unlike the others here, and Gson matches it exactly.
     */
    @SerializedName("TotalPointsAcquired")
    @Expose
    private long totalPointsAcquired;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public long getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(long currentPoints) {
        this.currentPoints = currentPoints;
    }

    public List<AcquiredPoint> getAcquiredPoints() {
        return acquiredPoints;
    }

    public void setAcquiredPoints(List<AcquiredPoint> acquiredPoints) {
        this.acquiredPoints = acquiredPoints;
    }

    public long getTotalPointsAcquired() {
        return totalPointsAcquired;
    }

    public void setTotalPointsAcquired(long totalPointsAcquired) {
        this.totalPointsAcquired = totalPointsAcquired;
    }
}
