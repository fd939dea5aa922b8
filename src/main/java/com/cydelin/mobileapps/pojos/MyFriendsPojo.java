/*
 * Decodes a friends reply: a "result" status, a "friendsList" array that Gson turns into
 * FriendsList objects, and two integer counts.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyFriendsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("friendsList")
    @Expose
    private List<FriendsList> friendsList;
    /**
     * The counts are read from their own keys, and nothing here ties them to the size of the
     * decoded list; each stays 0 when its key is absent.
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

    /**
     * Returns the field itself, which is null when "friendsList" is missing from the reply.
     */
    public List<FriendsList> getFriendsList() {
        return friendsList;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getRequestCount() {
        return requestCount;
    }
}
