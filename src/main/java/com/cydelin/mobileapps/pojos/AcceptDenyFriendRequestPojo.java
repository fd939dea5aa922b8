/*
 * Holds the reply to accepting or denying a friend request, as Gson maps it from JSON: a nested
 * result object, the friend's identifier and two counters. Each field is filled from the exact key
 * in its annotation, and the accessors only read and write those fields.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptDenyFriendRequestPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("FriendID")
    @Expose
    private String friendID;
    /**
     * Primitive int, so a missing "friendCount" key leaves 0, which reads the same as a real count
     * of zero.
     */
    @SerializedName("friendCount")
    @Expose
    private int friendCount;
    @SerializedName("requestCount")
    @Expose
    private int requestCount;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getFriendID() {
        return friendID;
    }

    public void setFriendID(String friendID) {
        this.friendID = friendID;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }
}
