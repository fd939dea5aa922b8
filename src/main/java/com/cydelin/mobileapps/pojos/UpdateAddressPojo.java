/*
 * Builds an address-update payload from a user ID, two address lines, a city, a country ID, a
 * state ID and a postal code. Each value is set through a setter and serialized under its key, and
 * the class has no getters.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateAddressPojo {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * CountryID is a primitive int, so if it is never set it still serializes as 0 instead of
     * being left out.
     */
    @SerializedName("CountryID")
    @Expose
    private int countryID;
    /**
     * StateID is a String here, while UpdatePojo uses Integer and Userdetail uses int for the same
     * "StateID" key.
     */
    @SerializedName("StateID")
    @Expose
    private String stateID;
    @SerializedName("PostalCode")
    @Expose
    private String postalCode;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
