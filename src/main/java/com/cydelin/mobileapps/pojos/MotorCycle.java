/*
 * Models one vehicle entry as Gson reads it from JSON: an ID, a name, creation and change strings,
 * active and deleted flags, and a key. Fields keep the JSON's capitalized spelling while the
 * getters and setters use camel case, and each @SerializedName fixes the key whatever the field is
 * called. MotorCyclePojo holds a list of these under "vehicles".
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MotorCycle {


    @SerializedName("VehicleID")
    @Expose
    private long VehicleID;
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * Dates arrive as raw strings and nothing here parses them, so any parsing is left to the code
     * that reads them.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String CreatedOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String ModifiedOn;
    @SerializedName("CreatedBy")
    @Expose
    private String CreatedBy;
    /**
     * A boxed Boolean, unlike the long IDs, so an absent key leaves null, and unboxing that into a
     * boolean throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean IsActive;
    @SerializedName("ModifiedBy")
    @Expose
    private String ModifiedBy;
    @SerializedName("IsDeleted")
    @Expose
    private Boolean IsDeleted;
    /**
     * "CreateOn" is a separate key from "CreatedOn". Each has its own field and accessors, and
     * filling one leaves the other untouched.
     */
    @SerializedName("CreateOn")
    @Expose
    private String CreateOn;
    /**
     * Lowercase unlike the other fields, but still bound to the "Key" key. As a long it defaults
     * to 0 when the key is absent.
     */
    @SerializedName("Key")
    @Expose
    private long key;

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public long getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(long vehicleID) {
        VehicleID = vehicleID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean isActive) {
        IsActive = isActive;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public Boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }
}
