/*
 * Declares the raffle endpoints, which use prizepool/ paths. There are paged GETs for current,
 * past and won prize pools, a detail lookup by raffleId, and a form POST that enters a raffle.
 * Entry sends the reply, portal ticket, ticket and user ids as text. Points and ticketCount are
 * ints, so they are always included.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.CurrentRafflePojo;
import com.cydelin.mobileapps.pojos.ParticipateRafflePojo;
import com.cydelin.mobileapps.pojos.PastRafflePojo;
import com.cydelin.mobileapps.pojos.RaffleDetailsPojo;
import com.cydelin.mobileapps.pojos.WinningRafflePojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RaffleAPI {

    /**
     * Field names mix casing, for example raffleReplyID and PortalRaffleTicketID, and Retrofit
     * sends each name exactly as written.
     */
    @FormUrlEncoded
    @POST("prizepool/ParticipateInPrizepool")
    Call<ParticipateRafflePojo> ParticipateInRaffle(@Field("raffleReplyID") String raffleReplyID,
                                                    @Field("PortalRaffleTicketID") String PortalRaffleTicketID,
                                                    @Field("raffleTicketID") String raffleTicketID,
                                                    @Field("userID") String userID,
                                                    @Field("points") int points,
                                                    @Field("ticketCount") int ticketCount);

    @GET("prizepool/WonPrizepools")
    Call<WinningRafflePojo> winRaffle(@Query("page") int page,
                                      @Query("offset") int offset);

    @GET("prizepool/PastPrizePool")
    Call<PastRafflePojo> pastRaffle(@Query("page") int page,
                                    @Query("offset") int offset);

    /**
     * raffleId is a long and goes into the query as its decimal text.
     */
    @GET("prizepool/PrizepoolDetails")
    Call<RaffleDetailsPojo> getRaffleDetails(@Query("raffleId") long raffleId);

    /**
     * Only the current listing declares the fixed Accept and User-Agent headers.
     */
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @GET("prizepool/CurrentPrizePool")
    Call<CurrentRafflePojo> currentRaffle(@Query("page") int page,
                                          @Query("offset") int offset);


}
