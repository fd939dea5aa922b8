/*
 * Retrofit service for a user profile: one GET reads the profile, several POSTs send bodies
 * serialized by the converter configured on the Retrofit instance to update parts of it, two form
 * posts unsubscribe a user or remove the photo by UserID, and GET lookups return genders and
 * geographic data. Each method returns an unexecuted Call for the caller to execute or enqueue.
 * The interface holds no state and imposes no call order.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.GetGender;
import com.cydelin.mobileapps.pojos.GetUserProfiles;
import com.cydelin.mobileapps.pojos.ProfilePicPojo;
import com.cydelin.mobileapps.pojos.StatesCountries;
import com.cydelin.mobileapps.pojos.UnsubscribeUserPojo;
import com.cydelin.mobileapps.pojos.UpdateAddressPojo;
import com.cydelin.mobileapps.pojos.UpdateArtisitInfo;
import com.cydelin.mobileapps.pojos.UpdateContactInfo;
import com.cydelin.mobileapps.pojos.UpdatePojo;
import com.cydelin.mobileapps.pojos.UpdateUserProfile;
import com.cydelin.mobileapps.pojos.UserBasicInfo;
import com.cydelin.mobileapps.pojos.UserBasicInfoPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserProfileApi {

    @GET("Account/GetUserProfile")
    Call<GetUserProfiles> getUserProfile();


    @POST("Account/UpdateUserProfile")
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    Call<UpdateUserProfile> updateProfile(@Body UpdatePojo updatePojo);

    /**
     * isDeleted is sent as the text true or false next to the UserID.
     */
    @FormUrlEncoded
    @POST("Account/UnSubscribeProfile")
    Call<UnsubscribeUserPojo> unSubscribeUser(@Field("UserID") String userId,
                                              @Field("IsDeleted") boolean isDeleted
    );

    /**
     * Same path, body type and response type as updateOtherInfo below, so both methods send the
     * same request.
     */
    @POST("Account/UpdateOtherInfo")
    Call<UserBasicInfoPojo> updateArtistInfo(@Body UpdateArtisitInfo updateArtisitInfo);

    @POST("Account/UpdateBasicInfo")
    Call<UserBasicInfoPojo> updateBasiInfo(@Body UserBasicInfo updateArtisitInfo);


    @POST("Account/UpdateOtherInfo")
    Call<UserBasicInfoPojo> updateOtherInfo(@Body UpdateArtisitInfo updateArtisitInfo);

    @POST("Account/UpdateContactInfo")
    Call<UserBasicInfoPojo> updateContactInfo(@Body UpdateContactInfo updateArtisitInfo);

    @POST("Account/UpdateAddressInfo")
    Call<UserBasicInfoPojo> updateAddress(@Body UpdateAddressPojo updateArtisitInfo);

    @POST("Account/UpdateProfilePhoto")
    Call<UserBasicInfoPojo> updateProfilePic(@Body ProfilePicPojo profilePicPojo);


    @GET("Account/GetGender")
    Call<GetGender> getGenders();

    /**
     * getStates and getCountries use the same path and return type, so either one fetches the same
     * countries-and-states response.
     */
    @GET("Geographic/GetCountriesAndStates")
    Call<StatesCountries> getStates();


    @GET("Geographic/GetCountriesAndStates")
    Call<StatesCountries> getCountries();


    /**
     * Form-encoded with only the UserID, unlike updateProfilePic, which sends a ProfilePicPojo
     * body.
     */
    @FormUrlEncoded
    @POST("Account/RemoveProfilePhoto")
    Call<UserBasicInfoPojo> removeProfilePic(
            @Field("UserID") String userId
    );

}
