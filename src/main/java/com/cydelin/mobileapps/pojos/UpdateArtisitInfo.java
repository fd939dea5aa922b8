/*
 * Carries a user's vehicle, voucher, dealership, preference flags, event type IDs and artist name
 * as a Gson-mapped data object with plain getters and setters and no other logic. Each field's
 * @SerializedName gives its JSON key, and @Expose keeps the field in output when Gson is set to
 * skip unexposed fields.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateArtisitInfo {
    @SerializedName("VehicleID")
    @Expose
    private String VehicleID;
    @SerializedName("VoucherNumber")
    @Expose
    private String VoucherNumber;
    @SerializedName("DealerShipID")
    @Expose
    private String DealerShipID;
    /**
     * Boxed Boolean rather than boolean, so a key absent from the JSON leaves this null instead of
     * false; the same holds for HasLicense and IsHOGMember.
     */
    @SerializedName("IsMailEnabled")
    @Expose
    private Boolean IsMailEnabled;
    @SerializedName("HasLicense")
    @Expose
    private Boolean HasLicense;
    @SerializedName("IsHOGMember")
    @Expose
    private Boolean IsHOGMember;
    /**
     * Primitive int, so an absent key leaves 0, which cannot be told apart from an explicit 0; the
     * same applies to TimetoPurchaseMotorcycle.
     */
    @SerializedName("IsOwner")
    @Expose
    private int IsOwner;
    @SerializedName("TimetoPurchaseMotorcycle")
    @Expose
    private int TimetoPurchaseMotorcycle;
    /**
     * Held as a String, unlike the Boolean flags above, so whatever text the JSON holds passes
     * through unconverted.
     */
    @SerializedName("IsTextEnabled")
    @Expose
    private String IsTextEnabled;
    @SerializedName("RollingEventTypeIds")
    @Expose
    private String RollingEventTypeIds;
    @Expose
    private String userID;
    @Expose
    @SerializedName("ArtistName")
    private String artistName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(String vehicleID) {
        VehicleID = vehicleID;
    }

    public String getVoucherNumber() {
        return VoucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        VoucherNumber = voucherNumber;
    }

    public String getDealerShipID() {
        return DealerShipID;
    }

    public void setDealerShipID(String dealerShipID) {
        DealerShipID = dealerShipID;
    }

    /**
     * There is no matching getter; Gson still reads and writes the field directly by reflection.
     */
    public void setIsMailEnabled(Boolean isMailEnabled) {
        IsMailEnabled = isMailEnabled;
    }
    public Boolean getHasLicense() {
        return HasLicense;
    }

    public void setHasLicense(Boolean hasLicense) {
        HasLicense = hasLicense;
    }

    public Boolean getIsHOGMember() {
        return IsHOGMember;
    }

    public void setIsHOGMember(Boolean isHOGMember) {
        IsHOGMember = isHOGMember;
    }

    public int getIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(int isOwner) {
        IsOwner = isOwner;
    }

    public int getTimetoPurchaseMotorcycle() {
        return TimetoPurchaseMotorcycle;
    }

    public void setTimetoPurchaseMotorcycle(int timetoPurchaseMotorcycle) {
        TimetoPurchaseMotorcycle = timetoPurchaseMotorcycle;
    }

    public String getIsTextEnabled() {
        return IsTextEnabled;
    }

    public void setIsTextEnabled(String isTextEnabled) {
        IsTextEnabled = isTextEnabled;
    }

    public String getRollingEventTypeIds() {
        return RollingEventTypeIds;
    }

    public void setRollingEventTypeIds(String rollingEventTypeIds) {
        RollingEventTypeIds = rollingEventTypeIds;
    }

}
