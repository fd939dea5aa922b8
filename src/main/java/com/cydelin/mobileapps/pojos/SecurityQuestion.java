/*
 * Holds one question text from the "Question" key, as an element of the list in
 * SecurityQuestionsPojo.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecurityQuestion {

    @SerializedName("Question")
    @Expose
    private String question;

    public String getQuestion() {
        return question;
    }
}
