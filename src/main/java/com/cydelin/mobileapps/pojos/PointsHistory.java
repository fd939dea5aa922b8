/*
 * Describes one row of a points record as Gson reads it: the bid and auction IDs, a user ID, the
 * bid amount, a submit time, free-text details and action, and a cash value kept as text.
 * PointsHistoryPojo holds a list of these.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointsHistory {


    /**
     * The IDs and the bid are long primitives, so missing keys read as 0 rather than null.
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
    @SerializedName("Bid")
    @Expose
    private long bid;
    /**
     * The time stays an unparsed string; any date handling is left to the code that reads it.
     */
    @SerializedName("SubmitDateTime")
    @Expose
    private String submitDateTime;
    @SerializedName("Details")
    @Expose
    private String details;
    @SerializedName("Action")
    @Expose
    private String action;
    /**
     * Stored as a string rather than a number, so the value keeps the server's exact text and no
     * arithmetic is done on it here.
     */
    @SerializedName("CashValue")
    @Expose
    private String cashValue;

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

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public String getSubmitDateTime() {
        return submitDateTime;
    }

    public void setSubmitDateTime(String submitDateTime) {
        this.submitDateTime = submitDateTime;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

}
