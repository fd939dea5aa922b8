/*
 * Collects a full profile edit for serialization by key: names, username, email, artist name,
 * gender, birth date, phones, address, country, state, postal code and image data. Some fields
 * have both a getter and a setter, while email, other phone, country, address lines, city, state
 * and image data have only setters, so those values can be written here but not read back. Values
 * are stored exactly as given, with no checks.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePojo {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("ArtistName")
    @Expose
    private String artistName;
    /**
     * Primitive int, so if the gender ID is never set it still serializes as 0.
     */
    @SerializedName("GenderID")
    @Expose
    private int genderID;
    /**
     * Birthdate is stored as an unparsed string, in whatever format the caller passes in.
     */
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("OtherPhone")
    @Expose
    private String otherPhone;
    /**
     * CountryID is also a primitive int and goes out as 0 when unset.
     */
    @SerializedName("CountryID")
    @Expose
    private int countryID;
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
     * Boxed Integer, unlike the int CountryID, so leaving it unset keeps it null, and Gson's
     * default settings then omit the key instead of sending 0.
     */
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("PostalCode")
    @Expose
    private String postalCode;
    /**
     * Image data is stored as a string under "ImgDataUrl", the same key ProfilePicPojo uses.
     */
    @SerializedName("ImgDataUrl")
    @Expose
    private String imgDataUrl;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getGenderID() {
        return genderID;
    }

    public void setGenderID(int genderID) {
        this.genderID = genderID;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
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

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setImgDataUrl(String imgDataUrl) {
        this.imgDataUrl = imgDataUrl;
    }

    /**
     * Writes the value sent under "OtherPhone"; callers must use the method name exactly as
     * spelled, with a lowercase o.
     */
    public void setotherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }
}
