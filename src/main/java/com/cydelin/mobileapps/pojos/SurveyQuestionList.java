/*
 * Describes one survey question as Gson maps it: ids, type, question text, choice options as one
 * string, rating-scale bounds and their labels, the survey title and a position. Instances arrive
 * inside the SurveyQuestionList array of SurveyDetailsPojo.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyQuestionList {

	@Expose
	@SerializedName("SurveyQuestionID")
	private int surveyQuestionID;

	/**
	 * The numeric type id and the type name come from separate keys; nothing ties one to the
	 * other, so a check on one says nothing about the other.
	 */
	@Expose
	@SerializedName("QuestionTypeID")
	private int questionTypeID;

	@Expose
	@SerializedName("QuestionTypeName")
	private String questionTypeName;

	@Expose
	@SerializedName("Question")
	private String question;

	/**
	 * Options arrive as a single string; any splitting into separate choices is left to the
	 * caller.
	 */
	@Expose
	@SerializedName("MultipleChoiceOptions")
	private String multipleChoiceOptions;
	
	/**
	 * Read from the question here, while answers carry their own MultipleChoiceOther in
	 * SurveyAnswerList.
	 */
	@Expose
	@SerializedName("MultipleChoiceOther")
	private String multipleChoiceOther;

	/**
	 * The four rating-scale fields are Object: a number such as 1 arrives as Double 1.0, a label
	 * as String, and JSON null as null, so callers check the type before casting.
	 */
	@Expose
	@SerializedName("RatingScaleMin")
	private Object ratingScaleMin;

	@Expose
	@SerializedName("RatingScaleMinDesc")
	private Object ratingScaleMinDesc;

	@Expose
	@SerializedName("RatingScaleMax")
	private Object ratingScaleMax;

	@Expose
	@SerializedName("RatingScaleMaxDesc")
	private Object ratingScaleMaxDesc;

	@Expose
	@SerializedName("SurveyTitle")
	private String surveyTitle;

	/**
	 * Gson keeps list elements in JSON array order; no sorting by OrderId happens here.
	 */
	@Expose
	@SerializedName("OrderId")
	private int orderId;

	public int getSurveyQuestionID() {
		return surveyQuestionID;
	}

	public void setSurveyQuestionID(int surveyQuestionID) {
		this.surveyQuestionID = surveyQuestionID;
	}

	public int getQuestionTypeID() {
		return questionTypeID;
	}

	public void setQuestionTypeID(int questionTypeID) {
		this.questionTypeID = questionTypeID;
	}

	public String getQuestionTypeName() {
		return questionTypeName;
	}

	public void setQuestionTypeName(String questionTypeName) {
		this.questionTypeName = questionTypeName;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getMultipleChoiceOptions() {
		return multipleChoiceOptions;
	}

	public void setMultipleChoiceOptions(String multipleChoiceOptions) {
		this.multipleChoiceOptions = multipleChoiceOptions;
	}
	
	public String getMultipleChoiceOther() {
		return multipleChoiceOther;
	}

	public void setMultipleChoiceOther(String multipleChoiceOther) {
		this.multipleChoiceOther = multipleChoiceOther;
	}

	public Object getRatingScaleMin() {
		return ratingScaleMin;
	}

	public void setRatingScaleMin(Object ratingScaleMin) {
		this.ratingScaleMin = ratingScaleMin;
	}

	public Object getRatingScaleMinDesc() {
		return ratingScaleMinDesc;
	}

	public void setRatingScaleMinDesc(Object ratingScaleMinDesc) {
		this.ratingScaleMinDesc = ratingScaleMinDesc;
	}

	public Object getRatingScaleMax() {
		return ratingScaleMax;
	}

	public void setRatingScaleMax(Object ratingScaleMax) {
		this.ratingScaleMax = ratingScaleMax;
	}

	public Object getRatingScaleMaxDesc() {
		return ratingScaleMaxDesc;
	}

	public void setRatingScaleMaxDesc(Object ratingScaleMaxDesc) {
		this.ratingScaleMaxDesc = ratingScaleMaxDesc;
	}

	public String getSurveyTitle() {
		return surveyTitle;
	}

	public void setSurveyTitle(String surveyTitle) {
		this.surveyTitle = surveyTitle;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
