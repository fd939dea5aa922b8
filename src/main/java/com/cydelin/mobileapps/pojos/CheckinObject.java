/*
 * Request body that CheckInApi posts both for interest and for check-in: the event ID plus
 * coordinates, written by Gson under the names shown.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckinObject {

    @SerializedName("EventID")
    @Expose
    private int eventID;
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Longitude")
    @Expose
    private double longitude;

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Accepts any object whose text form is an integer, such as 42 or "42"; a Double 42.0 gives
     * "42.0" and throws NumberFormatException, and so does null.
     */
    public void setEventID(Object eventID) {
        this.eventID = Integer.parseInt(String.valueOf(eventID));
    }
}
