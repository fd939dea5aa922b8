/*
 * Gathers one profile reply from JSON through Gson: the "UserData" and "UserDetailsData" objects
 * plus the "CountryName" and "StateName" strings. It declares no "result" field, so Gson skips a
 * "result" key if the reply has one.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserProfile {


    @SerializedName("UserData")
    @Expose
    private UserData userData;

    @SerializedName("UserDetailsData")
    @Expose
    private UserDetailsData userDetailsData;


    /**
     * Country and state come as plain names beside the two nested objects, and each stays null if
     * its key is absent.
     */
    @SerializedName("CountryName")
    @Expose
    private String countryName;


    @SerializedName("StateName")
    @Expose
    private String stateName;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public UserDetailsData getUserDetailsData() {
        return userDetailsData;
    }

    public void setUserDetailsData(UserDetailsData userDetailsData) {
        this.userDetailsData = userDetailsData;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;

    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
