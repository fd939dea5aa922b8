/*
 * Receives a JSON reply that Gson parses into a result object, a "SecurityQuestion" string and a
 * "UserID" string. The capitalized keys are bound to lowercase fields through @SerializedName.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("SecurityQuestion")
    @Expose
    private String securityQuestion;
    /**
     * Kept as text and stays null when the key is missing from the reply.
     */
    @SerializedName("UserID")
    @Expose
    private String userID;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
