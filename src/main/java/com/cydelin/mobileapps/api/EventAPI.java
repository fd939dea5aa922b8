/*
 * Declares the event endpoints. There are paged GETs for past, today's and upcoming events, all
 * parsed into Eventspojo. There are also POSTs that send a CheckinObject body, serialized by the
 * client's converter, to fetch either the checked-in friends or an event's detail.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.CheckdInPojo;
import com.cydelin.mobileapps.pojos.CheckinObject;
import com.cydelin.mobileapps.pojos.EventDetailsPage;
import com.cydelin.mobileapps.pojos.Eventspojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EventAPI {
    @GET("Event/past")
    Call<Eventspojo> PastEvents(@Query("page") int page,
                                @Query("offset") int offset);

    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @GET("Event/Today")
    Call<Eventspojo> TodayEvents(@Query("page") int page,
                                 @Query("offset") int offset);

    /**
     * TodayEvents is overloaded: this form sends only offset and leaves page out of the query.
     */
    @GET("Event/Today")
    Call<Eventspojo> TodayEvents(@Query("offset") int offset);
    @GET("Event/Upcoming")
    Call<Eventspojo> UpcomingEvents(@Query("page") int page,
                                    @Query("offset") int offset);

    @POST("event/checkinfriends")
    Call<CheckdInPojo> getCheckedInList(@Body CheckinObject object);

    @POST("event/detail")
    Call<EventDetailsPage> getEventDetails(@Body CheckinObject object);

}
