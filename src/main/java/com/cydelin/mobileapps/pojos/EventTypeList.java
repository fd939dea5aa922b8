/*
 * Holds one rolling event type read by Gson: its id, kept as a string, and its name. Accessors
 * only get and set.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventTypeList {

    /**
     * A string id, not a number; null if absent.
     */
    @SerializedName("RollingEventTypeID")
    @Expose
    private String RollingEventTypeID;

    @SerializedName("Name")
    @Expose
    private String Name;

    public String getRollingEventTypeID() {
        return RollingEventTypeID;
    }

    public void setRollingEventTypeID(String rollingEventTypeID) {
        RollingEventTypeID = rollingEventTypeID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
