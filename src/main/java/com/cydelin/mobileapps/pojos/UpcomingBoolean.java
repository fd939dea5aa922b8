/*
 * Wraps one flag read from the JSON key "upcomingorNot"; Gson leaves it false when the key is
 * missing.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingBoolean {

	@Expose
	@SerializedName("upcomingorNot")
	private boolean upcomingorNot;

	public boolean isUpcomingorNot() {
		return upcomingorNot;
	}

	public void setUpcomingorNot(boolean upcomingorNot) {
		this.upcomingorNot = upcomingorNot;
	}

	
}
