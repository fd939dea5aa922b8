/*
 * Holds the nested Result from "result" and the terms text from "termAndCondition", a lower-camel
 * key unlike most capitalized keys in the sibling classes; the text is null when absent.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermsNconditionsPojo {
	@Expose
	@SerializedName("result")
    private Result result;
    
	@Expose
    @SerializedName("termAndCondition")
    private String termAndCondition;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getTermAndCondition() {
		return termAndCondition;
	}

	public void setTermAndCondition(String termAndCondition) {
		this.termAndCondition = termAndCondition;
	}



}
