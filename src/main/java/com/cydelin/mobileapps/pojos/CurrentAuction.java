/*
 * Describes one running auction entry as Gson maps it: title, thumbnail path, current and minimum
 * bids, the bidder's name and id, end time and time left, the previous bid, two ids and buy-now
 * data. Accessors only get and set, and no value is derived or checked here. Bids and buy value
 * are int, while times, names and the portal id arrive as text.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentAuction {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Bid")
    @Expose
    private int bid;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String photoThumbPath;
    @SerializedName("MinBid")
    @Expose
    private int minBid;
    /**
     * Display text read from the JSON; it is not recomputed when setBid changes the number.
     */
    @SerializedName("FormattedBidPoints")
    @Expose
    private String formattedBidPoints;
    /**
     * First and last names are separate fields here, whereas Auction keeps one combined name
     * string.
     */
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("UserID")
    @Expose
    private String userID;
    /**
     * Kept as the raw string received, with no format enforced.
     */
    @SerializedName("EndDateTime")
    @Expose
    private String endDateTime;
    @SerializedName("TimeLeft")
    @Expose
    private String timeLeft;
    /**
     * Stored apart from bid; nothing here updates it when bid changes, so the pair holds only what
     * was received or set.
     */
    @SerializedName("PreviousBidValue")
    @Expose
    private int previousBidValue;
    @SerializedName("PortalAuctionID")
    @Expose
    private String portalAuctionID;
    /**
     * Primitive int, so an absent key reads as 0.
     */
    @SerializedName("BuyValue")
    @Expose
    private int BuyValue;
    /**
     * Primitive boolean, so a missing "IsBuyable" reads as false.
     */
    @SerializedName("IsBuyable")
    @Expose
    private boolean IsBuyable;
    /**
     * An integer id, unlike the string portalAuctionID above; 0 if absent.
     */
    @SerializedName("StationAuctionId")
    @Expose
    private int stationAuctionId;

    public int getStationAuctionId() {
        return stationAuctionId;
    }

    public void setStationAuctionId(int stationAuctionId) {
        this.stationAuctionId = stationAuctionId;
    }

    public String getPhotoThumbPath() {
        return photoThumbPath;
    }

    public void setPhotoThumbPath(String photoThumbPath) {
        this.photoThumbPath = photoThumbPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMinBid() {
        return minBid;
    }

    public void setMinBid(int minBid) {
        this.minBid = minBid;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getFormattedBidPoints() {
        return formattedBidPoints;
    }

    public void setFormattedBidPoints(String formattedBidPoints) {
        this.formattedBidPoints = formattedBidPoints;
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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getPreviousBidValue() {
        return previousBidValue;
    }

    public void setPreviousBidValue(int previousBidValue) {
        this.previousBidValue = previousBidValue;
    }

    public String getPortalAuctionID() {
        return portalAuctionID;
    }

    public void setPortalAuctionID(String portalAuctionID) {
        this.portalAuctionID = portalAuctionID;
    }

    public int getBuyValue() {
        return BuyValue;
    }

    public void setBuyValue(int buyValue) {
        this.BuyValue = buyValue;
    }

    /**
     * Uses the get prefix on a boolean; bean-style lookup still sees a property named "isBuyable".
     */
    public boolean getIsBuyable() {
        return IsBuyable;
    }

    public void setIsBuyable(boolean isBuyable) {
        IsBuyable = isBuyable;
    }
}
