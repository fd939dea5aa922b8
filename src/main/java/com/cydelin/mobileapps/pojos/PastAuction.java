/*
 * Describes one auction result as Gson reads it: the IDs of the bid and the auction, the winner's
 * user ID and name, the bid amount as a number and as preformatted text, a thumbnail path and a
 * title. PastAuctionsPojo holds a list of these under "pastAuctions".
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastAuction {

    /**
     * Both IDs are long primitives, so a missing key reads as 0 rather than null.
     */
    @SerializedName("StationAuctionBidID")
    @Expose
    private long stationAuctionBidID;
    @SerializedName("StationAuctionID")
    @Expose
    private long stationAuctionID;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("WinnerName")
    @Expose
    private String winnerName;
    /**
     * Bid holds the raw amount and FormattedBidPoints holds the server's display text. Nothing
     * here keeps the two in step, so setting one leaves the other as it was.
     */
    @SerializedName("Bid")
    @Expose
    private long bid;
    @SerializedName("FormattedBidPoints")
    @Expose
    private String formattedBidPoints;
    /**
     * A path string used exactly as received; nothing in this class turns it into a full URL.
     */
    @SerializedName("PhotoThumbPath")
    @Expose
    private String photoThumbPath;
    @SerializedName("AuctionTitle")
    @Expose
    private String auctionTitle;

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
