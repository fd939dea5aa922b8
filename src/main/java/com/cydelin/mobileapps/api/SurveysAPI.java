/*
 * Retrofit service for surveys: a paged list of available surveys, one survey's details by ID, and
 * a POST that sends a participant's answers as a body serialized by the instance's converter.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.AvailableSurveyPojo;
import com.cydelin.mobileapps.pojos.ParticipateSurvey;
import com.cydelin.mobileapps.pojos.SurveyDetailsAnswers;
import com.cydelin.mobileapps.pojos.SurveyDetailsPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SurveysAPI {


    /**
     * page and offset go out as query parameters, for example Survey/Available?page=2&offset=10.
     */
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @GET("Survey/Available")
    Call<AvailableSurveyPojo> getSurveyList(@Query("page") int page,
                                                  @Query("offset") int offset);

    @GET("Survey/Detail")
    Call<SurveyDetailsPojo> getSurveyDetails(@Query("SurveyID") long surveyid);


    @POST("survey/Participate")
    Call<ParticipateSurvey> paricipateSurvey(@Body SurveyDetailsAnswers answer);





}
