/*
 * Receives a points summary reply: Gson fills result, the current balance, the total spent and a
 * list of PointsHistory rows from the "pointsHistory" array. The two totals come from separate
 * keys, and nothing here derives either one from the list.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointsHistoryPojo {


    @SerializedName("result")
    @Expose
    private Result result;
    /**
     * Both totals are long primitives, so an absent key gives 0, which cannot be told apart from a
     * real zero.
     */
    @SerializedName("currentPoints")
    @Expose
    private long currentPoints;
    /**
     * Keyed "TotalPointsSpent" with capitals, unlike the lowercase "currentPoints" beside it; Gson
     * matches keys case-sensitively.
     */
    @SerializedName("TotalPointsSpent")
    @Expose
    private long totalPointsSpent;

    /**
     * Null when the key is absent, so callers have to check before iterating.
     */
    @SerializedName("pointsHistory")
    @Expose
    private List<PointsHistory> pointsHistory = null;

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

    public List<PointsHistory> getPointsHistory() {
        return pointsHistory;
    }

    public void setPointsHistory(List<PointsHistory> pointsHistory) {
        this.pointsHistory = pointsHistory;
    }

    public long getTotalPointsSpent() {
        return totalPointsSpent;
    }

    public void setTotalPointsSpent(long totalPointsSpent) {
        this.totalPointsSpent = totalPointsSpent;
    }
}
