/*
 * Wraps a survey id and its list of SurveyAnswerList entries under the keys "SurveyID" and
 * "SurveyAnswerList".
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyDetailsAnswers {

	@Expose
	@SerializedName("SurveyID")
	private int surveyID;

	/**
	 * Starts null rather than empty, so add to it only after setting a list.
	 */
	@Expose
	@SerializedName("SurveyAnswerList")
	private List<SurveyAnswerList> surveyAnswerList = null;

	public int getSurveyID() {
		return surveyID;
	}

	public void setSurveyID(int surveyID) {
		this.surveyID = surveyID;
	}

	public List<SurveyAnswerList> getSurveyAnswerList() {
		return surveyAnswerList;
	}

	public void setSurveyAnswerList(List<SurveyAnswerList> surveyAnswerList) {
		this.surveyAnswerList = surveyAnswerList;
	}

}
