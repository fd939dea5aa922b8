/*
 * Retrofit service with one form-encoded POST that rates a song; Retrofit sends each numeric
 * argument as its string form, so the coordinates go as decimal text next to the rating, song and
 * rating type.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.RateSongPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RateSongAPI {

    @FormUrlEncoded
    @POST("SongRating/PostSongRating")
    Call<RateSongPojo> rateSong(@Field("Rating") int rating,
                                @Field("SongID") long songId,
                                @Field("RatingTypeID") long ratingTypeId,
                                @Field("Latitude") double latitude,
                                @Field("Longitude") double longitude);

}
