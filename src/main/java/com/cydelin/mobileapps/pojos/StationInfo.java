/*
 * Holds station details decoded from JSON: streaming URL, long code, loyalty program name, station
 * type and station ID, all as strings read through getters.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationInfo {

    @SerializedName("StreamingURL")
    @Expose
    private String streamingURL;
    @SerializedName("LongCode")
    @Expose
    private String longCode;
    @SerializedName("LoyaltyProgramName")
    @Expose
    private String loyaltyProgramName;
    @SerializedName("StationType")
    @Expose
    private String stationType;
    /**
     * Kept as a String; if the server sends a JSON number here, Gson reads it as its text form.
     */
    @SerializedName("StationId")
    @Expose
    private String stationId;

    public String getStreamingURL() {
        return streamingURL;
    }

    public String getLongCode() {
        return longCode;
    }

    public String getLoyaltyProgramName() {
        return loyaltyProgramName;
    }

    public String getStationType() {
        return stationType;
    }

    public String getStationId() {
        return stationId;
    }
}
