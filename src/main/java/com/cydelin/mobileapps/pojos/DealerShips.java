/*
 * Describes one dealership record as Gson maps it: a key, an id, a name, creation and modification
 * stamps and authors, and active and deleted flags. Accessors only get and set. Dates arrive as
 * strings and nothing here parses them.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealerShips {

    /**
     * Primitive long, so it reads 0 if the key is absent.
     */
    @SerializedName("Key")
    @Expose
    private long key;
    /**
     * Also a long that defaults to 0, held apart from key above.
     */
    @SerializedName("DealerShipID")
    @Expose
    private long DealerShipID;
    @SerializedName("Name")
    @Expose
    private String Name;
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
     * Boxed Boolean, so a missing or null "IsActive" stays null rather than false, and unboxing it
     * into a boolean then throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean IsActive;

    @SerializedName("ModifiedBy")
    @Expose
    private String ModifiedBy;

    /**
     * Same boxed type as IsActive, so check for null before use.
     */
    @SerializedName("IsDeleted")
    @Expose
    private Boolean IsDeleted;

    /**
     * Bound to the key "CreateOn", separate from "CreatedOn" above; each is filled only from its
     * own key, so JSON carrying just one leaves the other null.
     */
    @SerializedName("CreateOn")
    @Expose
    private String CreateOn;

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public long getDealerShipID() {
        return DealerShipID;
    }

    public void setDealerShipID(long dealerShipID) {
        DealerShipID = dealerShipID;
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
