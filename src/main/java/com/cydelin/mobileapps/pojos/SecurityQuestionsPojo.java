package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Decodes a "result" status and a "questions" array into SecurityQuestion objects; getQuestions
 * returns the decoded list itself, or null when the key is absent.
 */
public class SecurityQuestionsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("questions")
    @Expose
    private List<SecurityQuestion> questions;

    public Result getResult() {
        return result;
    }

    public List<SecurityQuestion> getQuestions() {
        return questions;
    }
}
