/*
 * Maps one entry of a survey listing, carrying ids, title, points, date strings, counts and flags,
 * plus many fields typed Object. Gson fills Object fields by the JSON value's own type: a number
 * becomes Double, a string String, a boolean Boolean, an array an ArrayList and an object a map,
 * and null stays null. Readers of those fields have to check the runtime type before casting.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyList {

	/**
	 * SurveyID and PortalSurveyId are separate keys and separate values; nothing here keeps them
	 * in step.
	 */
	@Expose
	@SerializedName("SurveyID")
	private int surveyID;

	@Expose
	@SerializedName("PortalSurveyId")
	private int portalSurveyId;

	@Expose
	@SerializedName("StationID")
	private int stationID;

	@Expose
	@SerializedName("Title")
	private String title;

	@Expose
	@SerializedName("Points")
	private int points;

	/**
	 * Date and time values stay as the server's strings; no parsing happens here, so any format
	 * check falls to the caller.
	 */
	@Expose
	@SerializedName("StartDateTime")
	private String startDateTime;

	@Expose
	@SerializedName("EndDateTime")
	private String endDateTime;

	/**
	 * CreatedOn is typed Object while ModifiedOn is a String; a date string here comes back as
	 * String, but a null or number comes back as null or Double.
	 */
	@Expose
	@SerializedName("CreatedOn")
	private Object createdOn;

	@Expose
	@SerializedName("ModifiedOn")
	private String modifiedOn;

	@Expose
	@SerializedName("CreatedBy")
	private Object createdBy;

	@Expose
	@SerializedName("ModifiedBy")
	private Object modifiedBy;

	/**
	 * IsDeleted and IsActive are Object, not boolean: JSON true gives Boolean.TRUE and JSON null
	 * gives null, so unboxing without a null check throws NullPointerException.
	 */
	@Expose
	@SerializedName("IsDeleted")
	private Object isDeleted;

	@Expose
	@SerializedName("IsActive")
	private Object isActive;

	@Expose
	@SerializedName("Question")
	private Object question;

	/**
	 * MultipleChoiceOptions is Object here but String in SurveyQuestionList, so a JSON string
	 * comes back as String and an array as an ArrayList.
	 */
	@Expose
	@SerializedName("MultipleChoiceOptions")
	private Object multipleChoiceOptions;

	/**
	 * Primitive flags stay false when the key is missing or null.
	 */
	@Expose
	@SerializedName("AllowOther")
	private boolean allowOther;

	/**
	 * int counts stay 0 when the key is missing; a JSON value with a fraction, such as 2.5, makes
	 * Gson fail with a JsonSyntaxException rather than round.
	 */
	@Expose
	@SerializedName("QuestionCount")
	private int questionCount;

	@Expose
	@SerializedName("Replies")
	private int replies;

	@Expose
	@SerializedName("TagsList")
	private Object tagsList;

	@Expose
	@SerializedName("TagIds")
	private Object tagIds;

	@Expose
	@SerializedName("TagNames")
	private Object tagNames;

	@Expose
	@SerializedName("StationIds")
	private Object stationIds;

	@Expose
	@SerializedName("Stationslist")
	private Object stationslist;

	@Expose
	@SerializedName("StationNames")
	private Object stationNames;

	@Expose
	@SerializedName("QuestionTypeID")
	private Object questionTypeID;

	@Expose
	@SerializedName("QuestionType")
	private Object questionType;

	/**
	 * Each element is built by the Object rules above, so a list of JSON objects comes back as a
	 * list of maps, not typed question types.
	 */
	@Expose
	@SerializedName("QuestionTypesList")
	private List<Object> questionTypesList = null;

	/**
	 * A JSON rating bound such as 5 arrives as Double 5.0, so casting straight to Integer throws
	 * ClassCastException; use ((Number) v).intValue() after a null check.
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

	/**
	 * Untyped here, unlike SurveyDetailsPojo, so question objects arrive as maps rather than
	 * SurveyQuestionList instances.
	 */
	@Expose
	@SerializedName("SurveyQuestionList")
	private Object surveyQuestionList;

	/**
	 * SurveysCount is Object while QuestionCount and Replies are int, so a numeric value here
	 * arrives as Double.
	 */
	@Expose
	@SerializedName("SurveysCount")
	private Object surveysCount;

	@Expose
	@SerializedName("AddAnother")
	private boolean addAnother;

	/**
	 * Gets 0 when the key is absent, and 0 cannot tell a missing id apart from a real id of 0.
	 */
	@Expose
	@SerializedName("SurveyQuestionID")
	private int surveyQuestionID;

	public int getSurveyID() {
		return surveyID;
	}

	public void setSurveyID(int surveyID) {
		this.surveyID = surveyID;
	}

	public int getPortalSurveyId() {
		return portalSurveyId;
	}

	public void setPortalSurveyId(int portalSurveyId) {
		this.portalSurveyId = portalSurveyId;
	}

	public int getStationID() {
		return stationID;
	}

	public void setStationID(int stationID) {
		this.stationID = stationID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	/**
	 * Returns the raw Gson value, so its class depends on the JSON: String, Double, Boolean,
	 * collection or null.
	 */
	public Object getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Object createdOn) {
		this.createdOn = createdOn;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public Object getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Object createdBy) {
		this.createdBy = createdBy;
	}

	public Object getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(Object modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public Object getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Object isDeleted) {
		this.isDeleted = isDeleted;
	}

	public Object getIsActive() {
		return isActive;
	}

	public void setIsActive(Object isActive) {
		this.isActive = isActive;
	}

	public Object getQuestion() {
		return question;
	}

	public void setQuestion(Object question) {
		this.question = question;
	}

	public Object getMultipleChoiceOptions() {
		return multipleChoiceOptions;
	}

	public void setMultipleChoiceOptions(Object multipleChoiceOptions) {
		this.multipleChoiceOptions = multipleChoiceOptions;
	}

	public boolean isAllowOther() {
		return allowOther;
	}

	public void setAllowOther(boolean allowOther) {
		this.allowOther = allowOther;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public Object getTagsList() {
		return tagsList;
	}

	public void setTagsList(Object tagsList) {
		this.tagsList = tagsList;
	}

	public Object getTagIds() {
		return tagIds;
	}

	public void setTagIds(Object tagIds) {
		this.tagIds = tagIds;
	}

	public Object getTagNames() {
		return tagNames;
	}

	public void setTagNames(Object tagNames) {
		this.tagNames = tagNames;
	}

	public Object getStationIds() {
		return stationIds;
	}

	public void setStationIds(Object stationIds) {
		this.stationIds = stationIds;
	}

	public Object getStationslist() {
		return stationslist;
	}

	public void setStationslist(Object stationslist) {
		this.stationslist = stationslist;
	}

	public Object getStationNames() {
		return stationNames;
	}

	public void setStationNames(Object stationNames) {
		this.stationNames = stationNames;
	}

	public Object getQuestionTypeID() {
		return questionTypeID;
	}

	public void setQuestionTypeID(Object questionTypeID) {
		this.questionTypeID = questionTypeID;
	}

	public Object getQuestionType() {
		return questionType;
	}

	public void setQuestionType(Object questionType) {
		this.questionType = questionType;
	}

	/**
	 * Returns the list held by the field, not a copy, so changes made through it show up in this
	 * instance.
	 */
	public List<Object> getQuestionTypesList() {
		return questionTypesList;
	}

	public void setQuestionTypesList(List<Object> questionTypesList) {
		this.questionTypesList = questionTypesList;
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

	public Object getSurveyQuestionList() {
		return surveyQuestionList;
	}

	public void setSurveyQuestionList(Object surveyQuestionList) {
		this.surveyQuestionList = surveyQuestionList;
	}

	public Object getSurveysCount() {
		return surveysCount;
	}

	public void setSurveysCount(Object surveysCount) {
		this.surveysCount = surveysCount;
	}

	public boolean isAddAnother() {
		return addAnother;
	}

	public void setAddAnother(boolean addAnother) {
		this.addAnother = addAnother;
	}

	public int getSurveyQuestionID() {
		return surveyQuestionID;
	}

	public void setSurveyQuestionID(int surveyQuestionID) {
		this.surveyQuestionID = surveyQuestionID;
	}

}
