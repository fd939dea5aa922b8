/*
 * Payload with a user ID, first and last name, username, gender ID and birth date. Values are
 * written through setters and can be read back only by serializing the object.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserBasicInfo {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * Primitive int, so a gender ID that is never set still goes out as 0.
     */
    @SerializedName("GenderID")
    @Expose
    private int genderID;
    /**
     * Birthdate is passed through as a raw string with no format check here.
     */
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGenderID(int genderID) {
        this.genderID = genderID;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }
}
