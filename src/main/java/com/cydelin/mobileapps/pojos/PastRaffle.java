/*
 * Models one draw entry as Gson reads it from JSON: a ticket ID, a title, a thumbnail, a point
 * cost as a number and as formatted text, ticket and reply counts, first and last name, a user ID,
 * an end time, the time left and an external link. Fields keep the JSON's capitalized names, and
 * the accessors are plain get/set pairs with no checks or conversion. PastRafflePojo holds a list
 * of these.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastRaffle {


    /**
     * RaffleTicketId and the three counters are int primitives, so any missing key reads as 0, and
     * a number past int range makes Gson fail the parse.
     */
    @SerializedName("RaffleTicketId")
    @Expose
    private int RaffleTicketId;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String PhotoThumbPath;
    /**
     * Points is the raw number and FormattedPoints is the server's text for it; setting one never
     * updates the other.
     */
    @SerializedName("Points")
    @Expose
    private int Points;
    @SerializedName("TicketCount")
    @Expose
    private int TicketCount;
    @SerializedName("TicketReplyCount")
    @Expose
    private int TicketReplyCount;
    @SerializedName("FirstName")
    @Expose
    private String FirstName;
    @SerializedName("LastName")
    @Expose
    private String LastName;
    @SerializedName("UserID")
    @Expose
    private String UserID;
    /**
     * EndDateTime and TimeLeft are both plain strings taken as sent. TimeLeft is not worked out
     * from EndDateTime here, so it keeps whatever value was last parsed or set.
     */
    @SerializedName("EndDateTime")
    @Expose
    private String EndDateTime;
    @SerializedName("TimeLeft")
    @Expose
    private String TimeLeft;
    /**
     * Kept as text; no URL parsing or checking happens in this class.
     */
    @SerializedName("ExternalURL")
    @Expose
    private String ExternalURL;
    @SerializedName("FormattedPoints")
    @Expose
    private String FormattedPoints;

    public int getRaffleTicketId() {
        return RaffleTicketId;
    }

    public void setRaffleTicketId(int raffleTicketId) {
        RaffleTicketId = raffleTicketId;
    }

    public String getPhotoThumbPath() {
        return PhotoThumbPath;
    }

    public void setPhotoThumbPath(String photoThumbPath) {
        PhotoThumbPath = photoThumbPath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public int getTicketCount() {
        return TicketCount;
    }

    public void setTicketCount(int ticketCount) {
        TicketCount = ticketCount;
    }

    public int getTicketReplyCount() {
        return TicketReplyCount;
    }

    public void setTicketReplyCount(int ticketReplyCount) {
        TicketReplyCount = ticketReplyCount;
    }

    public String getFormattedPoints() {
        return FormattedPoints;
    }

    public void setFormattedPoints(String formattedPoints) {
        FormattedPoints = formattedPoints;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    public String getTimeLeft() {
        return TimeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        TimeLeft = timeLeft;
    }

    public String getExternalURL() {
        return ExternalURL;
    }

    public void setExternalURL(String externalURL) {
        ExternalURL = externalURL;
    }

}
