/*
 * Declares three form-encoded POSTs to the same Account/Registration path, each parsed into
 * SignUpVerificationOTP. They share the account fields: user id, mobile number, user name,
 * password and its confirmation, first and last name, email, numeric gender id, birthdate, postal
 * code, and security question and answer. The first adds an artist name. The second adds vehicle,
 * voucher and dealership ids and a text opt-in. The third adds to the second's fields a postal
 * address, state, city, several flags, a purchase time frame and event type ids. All three use one
 * path, so the requests differ only in their fields.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.SignUpVerificationOTP;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DataMigration {


    /**
     * Only this variant sends the fixed Accept and User-Agent headers.
     */
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @FormUrlEncoded
    @POST("Account/Registration")
    Call<SignUpVerificationOTP> dataMigration(
            @Field("UserID") String UserID,
            @Field("MobileNumber") String MobileNumber,
            @Field("UserName") String UserName,
            @Field("Password") String Password,
            @Field("ConfirmPassword") String ConfirmPassword,
            @Field("FirstName") String FirstName,
            @Field("LastName") String LastName,
            @Field("Email") String Email,
            @Field("GenderID") int GenderID,
            @Field("Birthdate") String Birthdate,
            @Field("PostalCode") String PostalCode,
            @Field("ArtistName") String ArtistName,
            @Field("SecurityQuestion") String SecurityQuestion,
            @Field("SecurityAnswer") String SecurityAnswer
    );

    /**
     * IsTextEnabled is a String here, not a boolean, so the caller decides its exact text.
     */
    @FormUrlEncoded
    @POST("Account/Registration")
    Call<SignUpVerificationOTP> dataMigrationStationType(
            @Field("UserID") String UserID,
            @Field("MobileNumber") String MobileNumber,
            @Field("UserName") String UserName,
            @Field("Password") String Password,
            @Field("ConfirmPassword") String ConfirmPassword,
            @Field("FirstName") String FirstName,
            @Field("LastName") String LastName,
            @Field("Email") String Email,
            @Field("GenderID") int GenderID,
            @Field("Birthdate") String Birthdate,
            @Field("PostalCode") String PostalCode,
            @Field("VehicleID") String VehicleID,
            @Field("VoucherNumber") String VoucherNumber,
            @Field("DealerShipID") String DealerShipID,
            @Field("SecurityQuestion") String SecurityQuestion,
            @Field("SecurityAnswer") String SecurityAnswer,
            @Field("IsTextEnabled") String IsTextEnabled
    );

    /**
     * The Boolean flags are boxed, so a null leaves that field out of the form. IsOwner is an int,
     * so it is always sent.
     */
    @FormUrlEncoded
    @POST("Account/Registration")
    Call<SignUpVerificationOTP> dataMigrationStationTypeLaconia(
            @Field("UserID") String UserID,
            @Field("MobileNumber") String MobileNumber,
            @Field("UserName") String UserName,
            @Field("Password") String Password,
            @Field("ConfirmPassword") String ConfirmPassword,
            @Field("FirstName") String FirstName,
            @Field("LastName") String LastName,
            @Field("Email") String Email,
            @Field("GenderID") int GenderID,
            @Field("Birthdate") String Birthdate,
            @Field("PostalCode") String PostalCode,
            @Field("VehicleID") String VehicleID,
            @Field("VoucherNumber") String VoucherNumber,
            @Field("DealerShipID") String DealerShipID,
            @Field("SecurityQuestion") String SecurityQuestion,
            @Field("SecurityAnswer") String SecurityAnswer,
            @Field("Address1") String Address1,
            @Field("Address2") String Address2,
            @Field("StateID") String StateID,
            @Field("City") String City,
            @Field("IsHOGMember") Boolean IsHOGMember,
            @Field("HasLicense") Boolean HasLicense,
            @Field("IsMailEnabled") Boolean IsMailEnabled,
            @Field("IsOwner") int IsOwner,
            @Field("TimetoPurchaseMotorcycle") String TimetoPurchaseMotorcycle,
            @Field("RollingEventTypeIds") String RollingEventTypeIds,
            @Field("IsTextEnabled") String IsTextEnabled);


}
