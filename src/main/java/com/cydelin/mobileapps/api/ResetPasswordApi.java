/*
 * Retrofit service with one form-encoded POST that changes the password; the old, new and
 * confirmation values are sent as given, and this call compares none of them.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.ResetPasswordPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ResetPasswordApi {

    @FormUrlEncoded
    @POST("Account/ResetPassword")
    Call<ResetPasswordPojo> restetPasssword(@Field("OldPassword") String oldPassword,
                                            @Field("NewPassword") String newPassword,
                                            @Field("ConfirmPassword") String confirmPassword);

}
