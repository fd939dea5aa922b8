/*
 * Request body for the security-question step: Gson writes the user ID, question and answer under
 * the JSON names shown. It has only setters, so it is built and sent, never read back.
 */
package com.cydelin.mobileapps.forgot_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Forgot_Security_input {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("SecurityQuestion")
    @Expose
    private String securityQuestion;
    @SerializedName("SecurityAnswer")
    @Expose
    private String securityAnswer;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }
}
