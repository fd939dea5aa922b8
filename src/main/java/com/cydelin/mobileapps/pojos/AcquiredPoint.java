/*
 * One earned-points record as Gson reads it from the server JSON, with a getter per field; Points
 * is a long, so a missing value reads as 0.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcquiredPoint {

    @SerializedName("CreatedDateTime")
    @Expose
    private String createdDateTime;
    @SerializedName("PointsAcquiredParentKey")
    @Expose
    private String pointsAcquiredParentKey;
    @SerializedName("Details")
    @Expose
    private String details;
    @SerializedName("Points")
    @Expose
    private long points;

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public String getPointsAcquiredParentKey() {
        return pointsAcquiredParentKey;
    }

    public String getDetails() {
        return details;
    }

    public long getPoints() {
        return points;
    }
}
