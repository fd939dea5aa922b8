/*
 * Payload for a contact update that holds a user ID, a mobile number, another phone and an email,
 * filled only through setters.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateContactInfo {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("OtherPhone")
    @Expose
    private String otherPhone;
    /**
     * String fields that are never set stay null, and with Gson's default settings null fields are
     * left out of the JSON.
     */
    @SerializedName("Email")
    @Expose
    private String email;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
