/*
 * Carries a survey with its nested Result, id, title and question list, where each JSON question
 * object becomes a SurveyQuestionList instance.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyDetailsPojo {
	@Expose
	@SerializedName("result")
	private Result result;

	/**
	 * The key here is "SurveyId", while SurveyList and SurveyDetailsAnswers use "SurveyID"; Gson
	 * matches key case exactly.
	 */
	@Expose
	@SerializedName("SurveyId")
	private int surveyId;

	@Expose
	@SerializedName("SurveyTitle")
	private String surveyTitle;

	/**
	 * Null when the JSON lacks the key; an empty JSON array gives an empty list.
	 */
	@Expose
	@SerializedName("SurveyQuestionList")
	private List<SurveyQuestionList> surveyQuestionList = null;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public int getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(int surveyId) {
		this.surveyId = surveyId;
	}

	public String getSurveyTitle() {
		return surveyTitle;
	}

	public void setSurveyTitle(String surveyTitle) {
		this.surveyTitle = surveyTitle;
	}

	public List<SurveyQuestionList> getSurveyQuestionList() {
		return surveyQuestionList;
	}

	public void setSurveyQuestionList(
			List<SurveyQuestionList> surveyQuestionList) {
		this.surveyQuestionList = surveyQuestionList;
	}

}
