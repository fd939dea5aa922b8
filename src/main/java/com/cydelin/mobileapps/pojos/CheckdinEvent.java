/*
 * One person in an event's check-in list as Gson reads it: name, age, gender, place names and a
 * thumbnail path. There are only getters; a missing Age reads as 0 and missing strings as null.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckdinEvent {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Age")
    @Expose
    private int age;
    @SerializedName("Gender")
    @Expose
    private String gender;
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

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * 0 can also mean the age was absent from the JSON, since an int cannot be null.
     */
    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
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
}
