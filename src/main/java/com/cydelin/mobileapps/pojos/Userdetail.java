/*
 * Holds a full user profile decoded from JSON: identity, contact details, address with state and
 * country IDs and names, gender, birth date and age, photo paths, points and score, vehicle and
 * dealer data, a voucher, owner and preference flags, and event type fields. Gson fills every
 * field by its key, and callers read them through getters. Some fields also have setters, so the
 * object can be edited in place after decoding, while others, such as stateName, countryName,
 * gender, age and the profile photo path, have only getters. Setters change only this instance, so
 * a name field is not updated when its matching ID is changed.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userdetail {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("OtherPhone")
    @Expose
    private String otherPhone;
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("PostalCode")
    @Expose
    private String postalCode;
    /**
     * Primitive int, so a missing "StateID" key leaves 0; setStateID does not change stateName.
     */
    @SerializedName("StateID")
    @Expose
    private int stateID;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    /**
     * Setting CountryID likewise leaves countryName as it was decoded.
     */
    @SerializedName("CountryID")
    @Expose
    private int countryID;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    /**
     * GenderID and the Gender text come from separate keys, and setGenderID changes only the
     * number.
     */
    @SerializedName("GenderID")
    @Expose
    private int genderID;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Birthdate and BirthDateFormated arrive as two separate strings; only the formatted one has a
     * setter, and neither is derived from the other here.
     */
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;
    @SerializedName("BirthDateFormated")
    @Expose
    private String birthDateFormated;
    /**
     * Age has no setter and is not recomputed from the birth date; it keeps whatever value was
     * decoded, or 0 if the key was absent.
     */
    @SerializedName("Age")
    @Expose
    private int age;
    @SerializedName("ArtistName")
    @Expose
    private String artistName;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String photoThumbPath;
    /**
     * PhotoProfilePath has only a getter, while PhotoThumbPath can also be set after decoding.
     */
    @SerializedName("PhotoProfilePath")
    @Expose
    private String photoProfilePath;
    /**
     * Totalpoints is a String, so it must be parsed before any arithmetic; if it arrives as a JSON
     * number, Gson reads it as text.
     */
    @SerializedName("Totalpoints")
    @Expose
    private String totalpoints;
    /**
     * ProfileScore, VehicleID and DealerShipID are ints that decode as 0 when their keys are
     * absent.
     */
    @SerializedName("ProfileScore")
    @Expose
    private int profileScore;
    @SerializedName("VehicleID")
    @Expose
    private int vehicleID;
    @SerializedName("VehicleName")
    @Expose
    private String vehicleName;
    @SerializedName("DealerShipID")
    @Expose
    private int dealerShipID;
    @SerializedName("DealerName")
    @Expose
    private String dealerName;
    @SerializedName("VoucherNumber")
    @Expose
    private String voucherNumber;
    @SerializedName("TimetoPurchaseMotorcycle")
    @Expose
    private int timetoPurchaseMotorcycle;
    /**
     * IsOwner is decoded as an int rather than a boolean and is returned unchanged.
     */
    @SerializedName("IsOwner")
    @Expose
    private int isOwner;
    /**
     * These three flags are boxed Booleans, so each getter returns null when its key is missing,
     * and unboxing that null into a boolean throws a NullPointerException.
     */
    @SerializedName("IsMailEnabled")
    @Expose
    private Boolean isMailEnabled;
    @SerializedName("HasLicense")
    @Expose
    private Boolean hasLicense;
    @SerializedName("IsHOGMember")
    @Expose
    private Boolean isHOGMember;
    /**
     * The event type ID is kept as a String, unlike the int IDs above.
     */
    @SerializedName("RollingEventTypeId")
    @Expose
    private String rollingEventTypeId;
    @SerializedName("RollingEventTypeName")
    @Expose
    private String rollingEventTypeName;

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOtherPhone() {
        return otherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone = otherPhone;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getStateID() {
        return stateID;
    }

    public void setStateID(int stateID) {
        this.stateID = stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getGenderID() {
        return genderID;
    }

    public void setGenderID(int genderID) {
        this.genderID = genderID;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getBirthDateFormated() {
        return birthDateFormated;
    }

    public void setBirthDateFormated(String birthDateFormated) {
        this.birthDateFormated = birthDateFormated;
    }

    public int getAge() {
        return age;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getPhotoThumbPath() {
        return photoThumbPath;
    }

    public void setPhotoThumbPath(String photoThumbPath) {
        this.photoThumbPath = photoThumbPath;
    }

    public String getPhotoProfilePath() {
        return photoProfilePath;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    public int getProfileScore() {
        return profileScore;
    }

    public int getVehicleID() {
        return vehicleID;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public int getDealerShipID() {
        return dealerShipID;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public int getTimetoPurchaseMotorcycle() {
        return timetoPurchaseMotorcycle;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public Boolean getIsMailEnabled() {
        return isMailEnabled;
    }

    public Boolean getHasLicense() {
        return hasLicense;
    }

    public Boolean getIsHOGMember() {
        return isHOGMember;
    }

    public String getRollingEventTypeId() {
        return rollingEventTypeId;
    }

    public String getRollingEventTypeName() {
        return rollingEventTypeName;
    }
}
