/*
 * Holds one element of the "friendsList" array in MyFriendsPojo, mapping friend ID, names, gender,
 * age, city, state, country and thumbnail path from JSON keys; it has getters only.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendsList {

    @SerializedName("FriendID")
    @Expose
    private String friendID;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Primitive int, so an absent "Age" key yields 0 rather than null.
     */
    @SerializedName("Age")
    @Expose
    private int age;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * State and Country arrive as strings under the "State" and "Country" keys, not the
     * "StateName" and "CountryName" keys that FriendsInfomation reads.
     */
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String photoThumbPath;

    public String getFriendID() {
        return friendID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPhotoThumbPath() {
        return photoThumbPath;
    }
}
