/*
 * Maps a JSON object with a nested Result under "result", an int count under "InterestedCount" and
 * a flag under "IsInterested".
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowInterestPojo {

	@Expose
	@SerializedName("result")
	private Result result;

	@Expose
	@SerializedName("InterestedCount")
	private int interestedCount;

	@Expose
	@SerializedName("IsInterested")
	private boolean isInterested;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public int getInterestedCount() {
		return interestedCount;
	}

	public void setInterestedCount(int interestedCount) {
		this.interestedCount = interestedCount;
	}

	/**
	 * The getter keeps the JSON key's "Is" prefix, so it reads isIsInterested; it returns false
	 * when the key was absent.
	 */
	public boolean isIsInterested() {
		return isInterested;
	}

	public void setIsInterested(boolean isInterested) {
		this.isInterested = isInterested;
	}

}
