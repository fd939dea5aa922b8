/*
 * Retrofit service for the account session: login posts the user name, password and device ID as
 * form fields, and logout is a bare GET with no parameters.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.LogOutPojo;
import com.cydelin.mobileapps.pojos.LoginPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LoginApi {

    @FormUrlEncoded
    @POST("Account/Login")
    Call<LoginPojo> postUser(@Field("UserName") String userName,
                             @Field("Password") String password,
                             @Field("DeviceID") String deviceId);

    @GET("Account/Logout")
    Call<LogOutPojo> signOut();

}
