/*
 * Holds an "EventID" int and a "UserId" string filled through setters; with no getters, the values
 * can be read back only through Gson or reflection.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationApiPojo {

    @SerializedName("EventID")
    @Expose
    private int eventID;
    @SerializedName("UserId")
    @Expose
    private String userId;

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
