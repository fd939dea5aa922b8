/*
 * Retrofit service for the sign-up flow: mobile-number verification, OTP checking, username and
 * email availability, account registration and the parameterless lookup lists. Each method only
 * describes a request, and calling it returns an unexecuted Call that the caller must execute or
 * enqueue on a Retrofit instance created from this interface. Three registration methods post to
 * the same Account/Registration path with the same response type and differ only in which form
 * fields they send. The interface holds no state and enforces no order between calls.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.DealershipPojo;
import com.cydelin.mobileapps.pojos.EmailVerificationPojo;
import com.cydelin.mobileapps.pojos.EventTypeListPojo;
import com.cydelin.mobileapps.pojos.MotorCyclePojo;
import com.cydelin.mobileapps.pojos.SecurityQuestionsPojo;
import com.cydelin.mobileapps.pojos.SignUpVerificationOTP;
import com.cydelin.mobileapps.pojos.UserNameVerificationPojo;
import com.cydelin.mobileapps.pojos.VerificationPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths are relative, so Retrofit resolves them against the base URL of the instance; the static
 * headers on verifyNumber apply only to that method, not to the rest of the interface.
 */
public interface SignUpApi {


    ///Account/MobileVerificationForSignUp
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @FormUrlEncoded
    @POST("Account/MobileVerificationForSignUp")
    Call<VerificationPojo> verifyNumber(
            @Field("ISDCode") String iSDCode, @Field("MobileNumber") String MobileNumber);

    /**
     * Sends the OTP and the mobile number as form fields and decodes the reply into the same type
     * that the registration methods return.
     */
    @FormUrlEncoded
    @POST("Account/VerifyForSignUp")
    Call<SignUpVerificationOTP> verifyOtp(
            @Field("Otp") String otp, @Field("MobileNumber") String MobileNumber);

    //Account/IsUserNameAvailable
    @FormUrlEncoded
    @POST("account/IsUserNameAvailable")
    Call<UserNameVerificationPojo> verifyIsUserNameAvailable(
            @Field("UserName") String userName
    );
    //account/IsEmailAvailable
    @FormUrlEncoded
    @POST("account/IsEmailAvailable")
    Call<EmailVerificationPojo> verifyIsEmailAvailable(
            @Field("Email") String email
    );

    @FormUrlEncoded
    @POST("Account/Registration")
    Call<SignUpVerificationOTP> registrtation(
            @Field("MobileNumber") String mobileNumber,
            @Field("UserName") String userName,
            @Field("Password") String password,
            @Field("ConfirmPassword") String confirmPassword,
            @Field("FirstName") String firstName,
            @Field("LastName") String lastName,
            @Field("Email") String email,
            @Field("GenderID") int genderId,
            @Field("Birthdate") String birthDate,
            @Field("PostalCode") String postalCode,
            @Field("ArtistName") String artistName,
            @Field("SecurityQuestion") String securityQuesion,
            @Field("SecurityAnswer") String securityAnswer

    );

    /**
     * Same path and response as registrtation, but sends vehicle, voucher, dealership and
     * IsTextEnabled fields instead of ArtistName; IsTextEnabled is a String, so the caller decides
     * its exact text.
     */
    @FormUrlEncoded
    @POST("Account/Registration")
    Call<SignUpVerificationOTP> registrtationStationType(
            @Field("MobileNumber") String mobileNumber,
            @Field("UserName") String userName,
            @Field("Password") String password,
            @Field("ConfirmPassword") String confirmPassword,
            @Field("FirstName") String firstName,
            @Field("LastName") String lastName,
            @Field("Email") String email,
            @Field("GenderID") int genderId,
            @Field("Birthdate") String birthDate,
            @Field("PostalCode") String postalCode,
            @Field("VehicleID") String VehicleID,
            @Field("VoucherNumber") String VoucherNumber,
            @Field("DealerShipID") String DealerShipID,
            @Field("SecurityQuestion") String securityQuesion,
            @Field("SecurityAnswer") String securityAnswer,
            @Field("IsTextEnabled") String IsTextEnabled

    );

    /**
     * Widest registration form, adding address, state, city and yes/no flags; each Boolean flag is
     * written as true or false, and a null Boolean drops out of the body. RollingEventTypeIds
     * takes one String, so several event type IDs must already be joined into it by the caller.
     */
    @FormUrlEncoded
    @POST("Account/Registration")
    Call<SignUpVerificationOTP> registrtationStationTypeLaconia(
            @Field("MobileNumber") String mobileNumber,
            @Field("UserName") String userName,
            @Field("Password") String password,
            @Field("ConfirmPassword") String confirmPassword,
            @Field("FirstName") String firstName,
            @Field("LastName") String lastName,
            @Field("Email") String email,
            @Field("GenderID") int genderId,
            @Field("Birthdate") String birthDate,
            @Field("PostalCode") String postalCode,
            @Field("VehicleID") String VehicleID,
            @Field("VoucherNumber") String VoucherNumber,
            @Field("DealerShipID") String DealerShipID,
            @Field("SecurityQuestion") String securityQuesion,
            @Field("SecurityAnswer") String securityAnswer,
            @Field("Address1") String Address1,
            @Field("Address2") String Address2,
            @Field("StateID") String StateID,
            @Field("City") String City,
            @Field("IsHOGMember") Boolean IsHOGMember,
            @Field("HasLicense") Boolean HasLicense,
            @Field("IsMailEnabled") Boolean IsMailEnabled,
            @Field("IsOwner") int IsOwner ,
            @Field("TimetoPurchaseMotorcycle") String TimetoPurchaseMotorcycle,
            @Field("RollingEventTypeIds") String RollingEventTypeIds,
            @Field("IsTextEnabled") String IsTextEnabled

    );


    /**
     * Parameterless GET lookups; no form or query data is sent, so every call of one of these
     * methods requests the same resource.
     */
    @GET("Account/GetDealerShips")
    Call<DealershipPojo> getDealership();

    @GET("Account/GetMotorCycles")
    Call<MotorCyclePojo> getMotorCycle();

    @GET("Account/GetSecurityQuestions")
    Call<SecurityQuestionsPojo> getSecurityQuestions();

    /**
     * This path starts with lowercase account, like the two availability checks, and is sent
     * exactly as written.
     */
    @GET("account/GetRollingEventTypes")
    Call<EventTypeListPojo> getrollingEventTypes();

}
