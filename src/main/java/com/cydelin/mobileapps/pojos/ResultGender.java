/*
 * Maps a single "Gender1" string from JSON, read through getGender1; it stays null when the key is
 * missing.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultGender {

    @SerializedName("Gender1")
    @Expose
    private String gender1;

    public String getGender1() {
        return gender1;
    }
}
