/*
 * Declares the account recovery endpoints: checking that a user name exists, checking a security
 * answer sent as a Forgot_Security_input body, sending and then verifying a one-time code by
 * mobile number, requesting recovery by email, and setting a new password for a user id. Each
 * returns its own response type, so callers read each step's result separately.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.forgot_password.Forgot_Security_input;
import com.cydelin.mobileapps.pojos.ForgotEmailPojo;
import com.cydelin.mobileapps.pojos.ForgotFinal;
import com.cydelin.mobileapps.pojos.ForgotPasswordOtpPojo;
import com.cydelin.mobileapps.pojos.ForgotPasswordPojo;
import com.cydelin.mobileapps.pojos.ForgotSecurityInputPojo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ForgotPasswordAPI {

    /**
     * The answer object is sent as a request body through the client's converter, not as form
     * fields.
     */
    @POST("Account/ValidateSecurityQuestion")
    Call<ForgotSecurityInputPojo> validateSecurityQuestion(
            @Body Forgot_Security_input object
    );

    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @GET("Account/ValidateUser")
    Call<ForgotPasswordPojo> validateUser(
            @Query("UserName") String UserName
    );

    /**
     * Requesting the code sends the ISD code with the number, but verifying it sends the code and
     * mobile number with no ISD code.
     */
    @FormUrlEncoded
    @POST("Account/MobileVerificationForgotPasswordSendOTP")
    Call<ForgotPasswordOtpPojo> forgotPassswordMob(
            @Field("ISDCode") String ISDCode,
            @Field("MobileNumber") String MobileNumber
    );

    @FormUrlEncoded
    @POST("Account/ForgotPasswordVerifyOTP")
    Call<ForgotPasswordOtpPojo> forgotPassswordOtp(
            @Field("Otp") String Otp,
            @Field("MobileNumber") String MobileNumber
    );

    @FormUrlEncoded
    @POST("Account/ForgotUserNameandPassword")
    Call<ForgotEmailPojo> forgotPassswordEmail(
            @Field("Email") String Email
    );

    /**
     * The new password and its confirmation are both sent as given; this declaration does no
     * matching itself.
     */
    @FormUrlEncoded
    @POST("Account/CreateNewPassword")
    Call<ForgotFinal> forgotPassswordNew(
            @Field("UserID") String UserID,
            @Field("NewPassword") String NewPassword,
            @Field("ConfirmPassword") String ConfirmPassword
    );

}
