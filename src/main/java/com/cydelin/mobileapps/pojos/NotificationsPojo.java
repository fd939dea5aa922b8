/*
 * Decodes a reply with a "result" status and a "notifications" array, turning each element into a
 * Notification; the list stays null if the key is missing.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications;

    public Result getResult() {
        return result;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}
