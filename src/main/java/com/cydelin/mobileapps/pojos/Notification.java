/*
 * Represents one notification decoded from JSON: a numeric id and parent id, a type key string,
 * message text, a thumbnail URL and a read flag. Every field is exposed through a getter.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("NotificationId")
    @Expose
    private int notificationId;
    @SerializedName("NotificationParentId")
    @Expose
    private int notificationParentId;
    @SerializedName("NotificationTypeKey")
    @Expose
    private String notificationTypeKey;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ThumbUrl")
    @Expose
    private String thumbUrl;
    /**
     * Primitive boolean, so a missing "IsRead" key decodes as false.
     */
    @SerializedName("IsRead")
    @Expose
    private boolean isRead;

    public int getNotificationId() {
        return notificationId;
    }

    public int getNotificationParentId() {
        return notificationParentId;
    }

    public String getNotificationTypeKey() {
        return notificationTypeKey;
    }

    public String getMessage() {
        return message;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean getIsRead() {
        return isRead;
    }

    /**
     * This is the one setter in the class, so callers can change the read flag after decoding; it
     * changes only this object.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
