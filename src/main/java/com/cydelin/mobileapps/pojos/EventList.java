/*
 * One event as Gson reads it: ID, name, place, image, start and end times, coordinates, counts,
 * and the user's check-in and interest flags. It is Serializable, so a whole event can be put into
 * an Intent or Bundle. The two setters let the interest flag and count change in place without
 * refetching.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventList implements Serializable {

    @SerializedName("EventID")
    @Expose
    private int eventID;
    @SerializedName("EventName")
    @Expose
    private String eventName;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("StartDateTime")
    @Expose
    private String startDateTime;
    @SerializedName("EndDateTime")
    @Expose
    private String endDateTime;
    @SerializedName("StartTimeFormatted")
    @Expose
    private String startTimeFormatted;
    /**
     * Reads 0.0 when the JSON has no coordinates, which is a real point on the map, not a missing
     * marker.
     */
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Longitude")
    @Expose
    private double longitude;
    @SerializedName("FriendCount")
    @Expose
    private int friendCount;
    @SerializedName("InterestedCount")
    @Expose
    private int interestedCount;
    /**
     * The getter names isIsCheckedIn and isIsInterested follow the field names; Gson maps the
     * fields, so renaming the getters does not change the JSON.
     */
    @SerializedName("IsCheckedIn")
    @Expose
    private boolean isCheckedIn;
    @SerializedName("IsInterested")
    @Expose
    private boolean isInterested;

    public int getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getStartTimeFormatted() {
        return startTimeFormatted;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getInterestedCount() {
        return interestedCount;
    }

    /**
     * Changes only this local copy; nothing here sends it to the server.
     */
    public void setInterestedCount(int interestedCount) {
        this.interestedCount = interestedCount;
    }

    public boolean isIsCheckedIn() {
        return isCheckedIn;
    }

    public boolean isIsInterested() {
        return isInterested;
    }

    public void setIsInterested(boolean isInterested) {
        this.isInterested = isInterested;
    }
}
