/*
 * Declares the Retrofit endpoints for auctions. There are paged GETs for current, past and won
 * auctions, a detail lookup by station auction id, and form-encoded POSTs that place a bid or buy
 * an auction outright. A Retrofit instance creates the implementation. Each method returns a Call
 * that the caller must execute or enqueue, and every path is resolved against that instance's base
 * URL.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.AuctionDetailsPojo;
import com.cydelin.mobileapps.pojos.BuyNowBidPojo;
import com.cydelin.mobileapps.pojos.CurrentAuctionsPojo;
import com.cydelin.mobileapps.pojos.MyWinningBidsPojo;
import com.cydelin.mobileapps.pojos.PastAuctionsPojo;
import com.cydelin.mobileapps.pojos.PlaceBidPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuctionsAPI {

    /**
     * Along with the bid, buy-now sends the previous bidder id and previous bid value.
     * PreviousBidValue is a boxed Integer, and Retrofit leaves a form field out when its value is
     * null.
     */
    @FormUrlEncoded
    @POST("AuctionBid/BuyAuction")
    Call<BuyNowBidPojo> BuyAuctionBid(
            @Field("StationAuctionID") String StationAuctionID,
            @Field("Bid") String Bid,
            @Field("PortalAuctionID") String PortalAuctionID,
            @Field("PreviousBidderUserId") String PreviousBidderUserId,
            @Field("PreviousBidValue") Integer PreviousBidValue);


    @FormUrlEncoded
    @POST("AuctionBid/PlaceBid")
    Call<PlaceBidPojo> placeBid(
            @Field("StationAuctionID") String StationAuctionID,
            @Field("Bid") String Bid,
            @Field("PortalAuctionID") String PortalAuctionID);

    /**
     * Only this listing declares fixed Accept and User-Agent headers; the other methods here add
     * no headers of their own.
     */
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @GET("AuctionBid/CurrentAuction")
    Call<CurrentAuctionsPojo> currentAuctions(@Query("page") int page,
                                              @Query("offset") int offset);

    @GET("AuctionBid/PastAuction")
    Call<PastAuctionsPojo> pastAuctions(@Query("page") int page,
                                        @Query("offset") int offset);

    @GET("AuctionBid/WonAuction")
    Call<MyWinningBidsPojo> winBids(@Query("page") int page,
                                    @Query("offset") int offset);

    /**
     * The query key here is StationAuctionId, and the long is written as its decimal text.
     */
    @GET("AuctionBid/AuctionDetails")
    Call<AuctionDetailsPojo> getAuctionDetails(@Query("StationAuctionId") long StationAuctionId);
}
