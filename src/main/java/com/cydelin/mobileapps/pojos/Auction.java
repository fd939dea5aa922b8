/*
 * Describes one auction as Gson maps it from a JSON object: title, bid figures, timing, display
 * name, image links, a completion flag and a link reached through the official-rules accessors.
 * Each field is bound to the key in its annotation and has a plain getter and setter, with no
 * checks or derived values. Bids, minimums and increments are int, while cash value, times and
 * formatted points are kept as text, and nothing here parses them.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Auction {

    @SerializedName("AuctionTitle")
    @Expose
    private String auctionTitle;
    @SerializedName("Bid")
    @Expose
    private int bid;
    /**
     * Kept as text, not a number; no parsing or currency handling happens in this class.
     */
    @SerializedName("CashValue")
    @Expose
    private String cashValue;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double for
     * any number, a Boolean, a List, a map for an object, or null. Check the runtime type before
     * casting.
     */
    @SerializedName("Time")
    @Expose
    private Object time;
    @SerializedName("TimeLeft")
    @Expose
    private String timeLeft;
    /**
     * Same Object typing as time, so a numeric or nested description does not come back as a
     * String.
     */
    @SerializedName("Description")
    @Expose
    private Object description;
    @SerializedName("UserFirstLastName")
    @Expose
    private String userFirstLastName;
    @SerializedName("PhotoDetailsPath")
    @Expose
    private String photoDetailsPath;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("ThumbUrl")
    @Expose
    private String thumbUrl;
    /**
     * Display text read from the JSON next to the numeric bid; setBid does not update it, so the
     * two can differ.
     */
    @SerializedName("FormattedBidPoints")
    @Expose
    private String formattedBidPoints;
    /**
     * Primitive int, so an absent key reads as 0, the same as a zero bid.
     */
    @SerializedName("HighestBid")
    @Expose
    private int highestBid;
    @SerializedName("HighestBidder")
    @Expose
    private String highestBidder;
    @SerializedName("MinBid")
    @Expose
    private int minBid;
    /**
     * Date-times are held as the raw strings received; no format is enforced or parsed.
     */
    @SerializedName("StartDateTime")
    @Expose
    private String startDateTime;
    @SerializedName("EndDateTime")
    @Expose
    private String endDateTime;
    /**
     * Primitive boolean, so a missing or null "IsCompleted" reads as false.
     */
    @SerializedName("IsCompleted")
    @Expose
    private boolean isCompleted;
    @SerializedName("StartingBid")
    @Expose
    private int startingBid;
    @SerializedName("PortalAuctionID")
    @Expose
    private String portalAuctionID;
    @SerializedName("StationName")
    @Expose
    private String stationName;
    /**
     * Reached only through getOfficialRules and setOfficialRules below; there is no getter named
     * after this field.
     */
    @SerializedName("ExternalURL")
    @Expose
    private String ExternalURL;
    /**
     * Primitive int, so an absent increment reads as 0.
     */
    @SerializedName("BidIncrement")
    @Expose
    private int BidIncrement;

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getUserFirstLastName() {
        return userFirstLastName;
    }

    public void setUserFirstLastName(String userFirstLastName) {
        this.userFirstLastName = userFirstLastName;
    }

    public String getPhotoDetailsPath() {
        return photoDetailsPath;
    }

    public void setPhotoDetailsPath(String photoDetailsPath) {
        this.photoDetailsPath = photoDetailsPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFormattedBidPoints() {
        return formattedBidPoints;
    }

    public void setFormattedBidPoints(String formattedBidPoints) {
        this.formattedBidPoints = formattedBidPoints;
    }

    public int getHighestBid() {
        return highestBid;
    }

    public void setHighestBid(int highestBid) {
        this.highestBid = highestBid;
    }

    public String getHighestBidder() {
        return highestBidder;
    }

    public void setHighestBidder(String highestBidder) {
        this.highestBidder = highestBidder;
    }

    public int getMinBid() {
        return minBid;
    }

    public void setMinBid(int minBid) {
        this.minBid = minBid;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * Named isIsCompleted because the field is called isCompleted; bean-style lookup sees a
     * property named "isCompleted".
     */
    public boolean isIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getStartingBid() {
        return startingBid;
    }

    public void setStartingBid(int startingBid) {
        this.startingBid = startingBid;
    }

    public String getPortalAuctionID() {
        return portalAuctionID;
    }

    public void setPortalAuctionID(String portalAuctionID) {
        this.portalAuctionID = portalAuctionID;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Returns the value read from the "ExternalURL" key; no separate official-rules field exists.
     */
    public String getOfficialRules() {
        return ExternalURL;
    }

    /**
     * Writes into the ExternalURL field, so when serialized the value goes out under the
     * "ExternalURL" key.
     */
    public void setOfficialRules(String officialRules) {
        this.ExternalURL = officialRules;
    }

    public int getBidIncrement() {
        return BidIncrement;
    }

    public void setBidIncrement(int bidIncrement) {
        this.BidIncrement = bidIncrement;
    }
}
