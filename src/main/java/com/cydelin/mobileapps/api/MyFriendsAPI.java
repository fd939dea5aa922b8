/*
 * Declares friend endpoints: a search by first and last name, lists of friends and of pending
 * requests, and form POSTs that send, accept, deny or delete using a single FriendID. All four
 * FriendID actions parse into AcceptDenyFriendRequestPojo. The request list reuses
 * FindFriendsPojo, the same type as the search result.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.AcceptDenyFriendRequestPojo;
import com.cydelin.mobileapps.pojos.FindFriendsPojo;
import com.cydelin.mobileapps.pojos.MyFriendsPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MyFriendsAPI {

    @FormUrlEncoded
    @POST("Friend/DeleteFriend")
    Call<AcceptDenyFriendRequestPojo> deleteFriend(
            @Field("FriendID") String FriendID
    );

    @FormUrlEncoded
    @POST("Friend/FindFriends")
    Call<FindFriendsPojo> findFrens(
            @Field("FirstName") String FirstName,
            @Field("LastName") String LastName
    );

    @FormUrlEncoded
    @POST("Friend/AcceptFriendRequest")
    Call<AcceptDenyFriendRequestPojo> acceptFrenRequest(
            @Field("FriendID") String FriendID
    );


    @FormUrlEncoded
    @POST("Friend/DenyFriendRequest")
    Call<AcceptDenyFriendRequestPojo> denyFrenRequest(
            @Field("FriendID") String FriendID
    );

    @FormUrlEncoded
    @POST("Friend/SendFriendRequest")
    Call<AcceptDenyFriendRequestPojo> sendFrenRequest(
            @Field("FriendID") String FriendID
    );

    /**
     * Takes no parameters, so which user's requests are returned depends only on what the client
     * attaches.
     */
    @GET("Friend/FriendRequestList")
    Call<FindFriendsPojo> getFrenRequestList();


    /**
     * Only the friends list declares the fixed Accept and User-Agent headers.
     */
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @GET("Friend/GetMyFriends")
    Call<MyFriendsPojo> getFrensList();

}
