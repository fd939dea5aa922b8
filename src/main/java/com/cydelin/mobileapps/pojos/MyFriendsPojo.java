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

    public Result getResult() {
        return result;
    }

    public List<FriendsList> getFriendsList() {
        return friendsList;
    }
}
