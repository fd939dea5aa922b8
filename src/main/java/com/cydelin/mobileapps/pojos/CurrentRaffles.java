/*
 * Describes one raffle as Gson maps it: title, a points value, thumbnail, two ticket counts,
 * formatted points, the user's names and id, end time, time left, an external link and two ids.
 * Each field has the same name as its capitalized JSON key and plain accessors. RaffleTicketId is
 * declared after the accessors that use it, which Java permits.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentRaffles {

    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * Primitive int, so an absent key reads as 0, the same as a real zero.
     */
    @SerializedName("Points")
    @Expose
    private int Points;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String PhotoThumbPath;
    /**
     * Separate from TicketReplyCount below; each comes from its own key and neither is derived
     * from the other.
     */
    @SerializedName("TicketCount")
    @Expose
    private int TicketCount;
    /**
     * Display text from the JSON; setPoints does not update it.
     */
    @SerializedName("FormattedPoints")
    @Expose
    private String FormattedPoints;
    @SerializedName("FirstName")
    @Expose
    private String FirstName;
    @SerializedName("LastName")
    @Expose
    private String LastName;
    @SerializedName("UserID")
    @Expose
    private String UserID;
    @SerializedName("EndDateTime")
    @Expose
    private String EndDateTime;
    /**
     * Raw text as received, with no parsing.
     */
    @SerializedName("TimeLeft")
    @Expose
    private String TimeLeft;

    public int getRaffleTicketId() {
        return RaffleTicketId;
    }

    public void setRaffleTicketId(int raffleTicketId) {
        RaffleTicketId = raffleTicketId;
    }

    /**
     * An int id that reads 0 when absent; PortalRaffleTicketID below is a separate string id.
     */
    @SerializedName("RaffleTicketId")
    @Expose
    private int RaffleTicketId;

    /**
     * A plain string kept as received; nothing here parses or checks it as a link.
     */
    @SerializedName("ExternalURL")
    @Expose
    private String ExternalURL;

    @SerializedName("TicketReplyCount")
    @Expose
    private int TicketReplyCount;

    /**
     * A text id that stays null if absent.
     */
    @SerializedName("PortalRaffleTicketID")
    @Expose
    private String PortalRaffleTicketID;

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

    public String getPortalRaffleTicketID() {
        return PortalRaffleTicketID;
    }

    public void setPortalRaffleTicketID(String portalRaffleTicketID) {
        PortalRaffleTicketID = portalRaffleTicketID;
    }
}
