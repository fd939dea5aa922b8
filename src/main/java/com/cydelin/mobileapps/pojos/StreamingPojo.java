/*
 * Pairs a Result object from "result" with a StationInfo object from "stationInfo"; either stays
 * null when its key is missing, so callers check both before reading through them.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamingPojo {
	
	@Expose
	@SerializedName("result")
    private Result result;
	
	@Expose
	@SerializedName("stationInfo")
    private StationInfo stationInfo;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public StationInfo getStationInfo() {
		return stationInfo;
	}

	public void setStationInfo(StationInfo stationInfo) {
		this.stationInfo = stationInfo;
	}



}
