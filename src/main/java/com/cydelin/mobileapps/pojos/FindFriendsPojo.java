/*
 * Holds a friend-search reply as Gson reads it: the "result" key fills result, and each element of
 * the "friendsInfomation" array becomes a FriendsInfomation entry in a list.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindFriendsPojo {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("friendsInfomation")
    @Expose
    private List<FriendsInfomation> friendsInfomation = null;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public List<FriendsInfomation> getFriendsInfomation() {
        return friendsInfomation;
    }

    public void setFriendsInfomation(List<FriendsInfomation> friendsInfomation) {
        this.friendsInfomation = friendsInfomation;
    }

}
