/*
 * Describes one friend entry decoded from JSON: friend ID, first and last name, gender text, age,
 * city, state and country names, thumbnail path and a status code. Gson fills the private fields
 * by key, and callers only read them through getters.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendsInfomation {

    @SerializedName("FriendID")
    @Expose
    private String friendID;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    /**
     * Read from the "GenderSex" key, unlike the "Gender" key that FriendsList reads.
     */
    @SerializedName("GenderSex")
    @Expose
    private String genderSex;
    /**
     * Age and Status are primitive ints, so a missing or null key leaves them at 0, which callers
     * cannot tell apart from a real zero.
     */
    @SerializedName("Age")
    @Expose
    private int age;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String photoThumbPath;
    @SerializedName("Status")
    @Expose
    private int status;

    public String getFriendID() {
        return friendID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGenderSex() {
        return genderSex;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPhotoThumbPath() {
        return photoThumbPath;
    }

    public int getStatus() {
        return status;
    }
}
