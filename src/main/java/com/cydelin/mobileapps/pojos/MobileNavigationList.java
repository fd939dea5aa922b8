/*
 * Describes one navigation link from a JSON array: a station ID, a display name, a target URL and
 * an order number, each read by Gson from its capitalized key. NavigationPojo holds a list of
 * these.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileNavigationList {

    /**
     * Both IDs are long primitives, so a missing key yields 0 rather than null.
     */
    @SerializedName("MobileStationID")
    @Expose
    private long mobileStationID;
    @SerializedName("LinkName")
    @Expose
    private String linkName;
    @SerializedName("LinkNavigationUrl")
    @Expose
    private String linkNavigationUrl;
    /**
     * Stored as given; nothing in this class sorts links by this number.
     */
    @SerializedName("OrderID")
    @Expose
    private long orderID;

    public long getMobileStationID() {
        return mobileStationID;
    }

    public void setMobileStationID(long mobileStationID) {
        this.mobileStationID = mobileStationID;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkNavigationUrl() {
        return linkNavigationUrl;
    }

    public void setLinkNavigationUrl(String linkNavigationUrl) {
        this.linkNavigationUrl = linkNavigationUrl;
    }

    public long getOrderID() {
        return orderID;
    }

    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

}
