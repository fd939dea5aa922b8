/*
 * Holds answer values keyed to a survey question id, with a separate field for each answer form:
 * multiple-choice text, its other text, a rating and a true/false flag.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyAnswerList {
	/**
	 * Typed String here, while SurveyQuestionList holds the same id as an int, so copying it
	 * across needs a conversion such as 12 to "12".
	 */
	@Expose
	@SerializedName("SurveyQuestionID")
	private String surveyQuestionID;

	@Expose
	@SerializedName("MultipleChoice")
	private String multipleChoice;

	@Expose
	@SerializedName("MultipleChoiceOther")
	private String multipleChoiceOther;

	/**
	 * Primitives are written even when unset, so with Gson's default settings an untouched answer
	 * goes out with RatingScale 0 and TrueFalse false, while unset strings are left out.
	 */
	@Expose
	@SerializedName("RatingScale")
	private int ratingScale;

	@Expose
	@SerializedName("TrueFalse")
	private boolean trueFalse;

	private String str_mult, questionType;

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getStr_mult() {
		return str_mult;
	}

	public void setStr_mult(String str_mult) {
		this.str_mult = str_mult;
	}

	public String getSurveyQuestionID() {
		return surveyQuestionID;
	}

	public void setSurveyQuestionID(String surveyQuestionID) {
		this.surveyQuestionID = surveyQuestionID;
	}

	public String getMultipleChoice() {
		return multipleChoice;
	}

	public void setMultipleChoice(String multipleChoice) {
		this.multipleChoice = multipleChoice;
	}

	public String getMultipleChoiceOther() {
		return multipleChoiceOther;
	}

	public void setMultipleChoiceOther(String multipleChoiceOther) {
		this.multipleChoiceOther = multipleChoiceOther;
	}

	public int getRatingScale() {
		return ratingScale;
	}

	public void setRatingScale(int ratingScale) {
		this.ratingScale = ratingScale;
	}

	public boolean isTrueFalse() {
		return trueFalse;
	}

	public void setTrueFalse(boolean trueFalse) {
		this.trueFalse = trueFalse;
	}
}
