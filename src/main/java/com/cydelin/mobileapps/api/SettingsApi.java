/*
 * Declares three form POSTs that switch the push, text-message and location settings. Each sends
 * one boolean and parses a SettingsPojo.
 */
package com.cydelin.mobileapps.api;

import com.cydelin.mobileapps.pojos.SettingsPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SettingsApi {
    @Headers({
            "Accept: application/vnd.github.v3.full+json",
            "User-Agent: Retrofit-Sample-App"
    })
    @FormUrlEncoded
    @POST("settings/OptPushNotification")
    Call<SettingsPojo> notificatioSettings(@Field("OptedIn") boolean NotificationEnabled);

    /**
     * Push and text settings share the OptedIn field name and differ only by path. Each boolean is
     * written as true or false.
     */
    @FormUrlEncoded
    @POST("settings/OptTextMessage")
    Call<SettingsPojo> textSettings(@Field("OptedIn") boolean TextMessageEnabled);

    @FormUrlEncoded
    @POST("Settings/LocationSetting")
    Call<SettingsPojo> locationSettings(@Field("IsLocationEnabled") boolean IsLocationEnabled);

}
