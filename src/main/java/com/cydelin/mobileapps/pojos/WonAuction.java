/*
 * Describes one won auction bid as a Gson-mapped object: the auction and bid IDs, the winner's
 * user ID and name, the bid amount and its preformatted text, plus a thumbnail path and title.
 * Fields only pass data through their getters and setters; nothing is computed here.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WonAuction {

    /**
     * Text form of the bid as sent in the JSON; it is stored independently of the numeric bid
     * field, so updating one leaves the other as it was.
     */
    @SerializedName("FormattedBidPoints")
    @Expose
    private String formattedBidPoints;
    @SerializedName("PhotoThumbPath")
    @Expose
    private String photoThumbPath;
    @SerializedName("AuctionTitle")
    @Expose
    private String auctionTitle;
    /**
     * Kept as a String, unlike the long auction IDs beside it.
     */
    @SerializedName("UserID")
    @Expose
    private String userID;
    /**
     * Both auction IDs are long, and an absent key leaves 0, so 0 here may mean the JSON held no
     * ID.
     */
    @SerializedName("StationAuctionID")
    @Expose
    private long stationAuctionID;
    @SerializedName("StationAuctionBidID")
    @Expose
    private long stationAuctionBidID;
    @SerializedName("WinnerName")
    @Expose
    private String winnerName;
    @SerializedName("Bid")
    @Expose
    private long bid;

    public long getStationAuctionBidID() {
        return stationAuctionBidID;
    }

    public void setStationAuctionBidID(long stationAuctionBidID) {
        this.stationAuctionBidID = stationAuctionBidID;
    }

    public long getStationAuctionID() {
        return stationAuctionID;
    }

    public void setStationAuctionID(long stationAuctionID) {
        this.stationAuctionID = stationAuctionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public String getFormattedBidPoints() {
        return formattedBidPoints;
    }

    public void setFormattedBidPoints(String formattedBidPoints) {
        this.formattedBidPoints = formattedBidPoints;
    }

    public String getPhotoThumbPath() {
        return photoThumbPath;
    }

    public void setPhotoThumbPath(String photoThumbPath) {
        this.photoThumbPath = photoThumbPath;
    }

    public String getAuctionTitle() {
        return auctionTitle;
    }

    public void setAuctionTitle(String auctionTitle) {
        this.auctionTitle = auctionTitle;
    }
}
