/*
 * Survey list response: Gson fills the result status, TotalCount and the survey list;
 * getSurveyList returns null, not an empty list, when the key is missing.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableSurveyPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;
    @SerializedName("surveyList")
    @Expose
    private List<SurveyList> surveyList;

    public Result getResult() {
        return result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<SurveyList> getSurveyList() {
        return surveyList;
    }
}
