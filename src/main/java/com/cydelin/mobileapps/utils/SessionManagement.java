/*
 * Wraps the "SessionPrefs" SharedPreferences with one getter and setter per key, covering login
 * state, station and loyalty settings, the user's profile and photo paths, the Frag* fields of a
 * multi-step sign-up, mobile verification values and several yes/no settings. Writes go through
 * apply(), so they reach memory at once and disk in the background. Missing strings read as ""
 * except three that read as "0", ints and longs as 0, plain booleans as false, and the three
 * Boolean keys as null for "never answered". logoutUser wipes the file and restarts at the
 * pre-login screen.
 */
package com.cydelin.mobileapps.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.api.ApplicationDelegate;

/**
 * Session and sign-up state in one private preferences file. Every instance reads and writes the
 * same file, so nothing is cached in fields.
 */
public class SessionManagement {

    /**
     * Every instance opens the file under this name; renaming it would leave values stored earlier
     * unreachable.
     */
    private static final String PREF_NAME = "SessionPrefs";
    private static final String IS_LOGIN = "IsLoggedIn";

    private final Context context;
    private final SharedPreferences pref;

    public SessionManagement(Context context) {
        // A null context falls back to ApplicationDelegate's; the application context is kept
        // either way, so an instance never holds on to a screen.
        this.context = (context != null ? context : ApplicationDelegate.getContext()).getApplicationContext();
        pref = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() is asynchronous, but a later read in the same process already sees the value,
     * because readers of the same file share its in-memory values.
     */
    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    /** A yes/no that may be unanswered: null removes the key. */
    private void put(String key, Boolean value) {
        // Removing the key rather than storing false is what lets getNullable tell "unanswered"
        // from "no".
        if (value == null)
            pref.edit().remove(key).apply();
        else
            put(key, value.booleanValue());
    }

    private Boolean getNullable(String key) {
        // contains decides the result: an absent key gives null and a present one gives its stored
        // value, so the false default never applies. After setHOGVAL(null) this returns null;
        // after setHOGVAL(false) it returns false.
        return pref.contains(key) ? pref.getBoolean(key, false) : null;
    }

    public void createLoginSession(String userName) {
        // One editor and one apply, so the flag and "UserName", the same key storeUserName writes,
        // change together.
        pref.edit().putBoolean(IS_LOGIN, true).putString("UserName", userName).apply();
    }

    public boolean isLoggedIn() {
        // False before the first login and after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void logoutUser(boolean isPlaying) {
        // clear() drops every key in the file, sign-up drafts and settings included, not just the
        // login flag.
        pref.edit().clear().apply();
        Intent intent = new Intent(context, Pre_Login_Activity.class);
        // NEW_TASK is required because the context is the application, not an activity; CLEAR_TASK
        // empties the old back stack so Back cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isPlaying", isPlaying);
        context.startActivity(intent);
    }

    public void storeSongID(long songId) {
        pref.edit().putLong("SongID", songId).apply();
    }

    public long getSongId() {
        // Returns 0 when no song id has been stored.
        return pref.getLong("SongID", 0);
    }

    public void storeCookie(String value) {
        put("Cookie", value);
    }

    public String getCOOKIE() {
        // Returns "" when no cookie has been stored.
        return pref.getString("Cookie", "");
    }

    public void setStationType(String value) {
        put("StationType", value);
    }

    public String getStationType() {
        return pref.getString("StationType", "");
    }

    public void setStationIdType(String value) {
        put("StationIdType", value);
    }

    public String getStationIdType() {
        return pref.getString("StationIdType", "");
    }

    public void setLoyaltyName(String value) {
        put("LoyaltyName", value);
    }

    public String getLoyaltyName() {
        return pref.getString("LoyaltyName", "");
    }

    public void setPhoneNumber(String value) {
        put("PhoneNumber", value);
    }

    public String getPhoneNumber() {
        return pref.getString("PhoneNumber", "");
    }

    public void setStreamingFalg(String value) {
        put("StreamingFlag", value);
    }

    public String getStreamingFalg() {
        return pref.getString("StreamingFlag", "");
    }

    public void storeUserId(String value) {
        put("UserID", value);
    }

    public String getUserID() {
        // Returns "" when no id has been stored.
        return pref.getString("UserID", "");
    }

    public void storeUserName(String value) {
        put("UserName", value);
    }

    public String getUserName() {
        return pref.getString("UserName", "");
    }

    public void storeEmail(String value) {
        put("Email", value);
    }

    public String getEmail() {
        return pref.getString("Email", "");
    }

    public void storeThumpath(String value) {
        // Uses the same key that getPhotoThumbPath reads.
        put("PhotoThumbPath", value);
    }

    public String getPhotoThumbPath() {
        return pref.getString("PhotoThumbPath", "");
    }

    public void storePhotoProfilePath(String value) {
        put("PhotoProfilePath", value);
    }

    public String getPhotoProfilePath() {
        return pref.getString("PhotoProfilePath", "");
    }

    public void storesongName(String value) {
        put("SongName", value);
    }

    public void storeArtistName(String value) {
        put("ArtistName", value);
    }

    public void storeFragPhone(String value) {
        put("FragPhone", value);
    }

    public String getFragPhone() {
        return pref.getString("FragPhone", "");
    }

    public void storeFragUsername(String value) {
        put("FragUsername", value);
    }

    public String getFragUsername() {
        return pref.getString("FragUsername", "");
    }

    public void storeFragPassword(String value) {
        put("FragPassword", value);
    }

    public String getFragPassword() {
        return pref.getString("FragPassword", "");
    }

    public void storeFragConPassword(String value) {
        put("FragConPassword", value);
    }

    public String getFragConPassword() {
        return pref.getString("FragConPassword", "");
    }

    public void storeFragFirstname(String value) {
        put("FragFirstname", value);
    }

    public String getFragFirstname() {
        return pref.getString("FragFirstname", "");
    }

    public void storeFragLastname(String value) {
        put("FragLastname", value);
    }

    public String getFragLastname() {
        return pref.getString("FragLastname", "");
    }

    public void storeFragEmail(String value) {
        put("FragEmail", value);
    }

    public String getFragEmail() {
        return pref.getString("FragEmail", "");
    }

    public void storeFragDob(String value) {
        put("FragDob", value);
    }

    public String getFragDob() {
        return pref.getString("FragDob", "");
    }

    public void storeFragPostalcode(String value) {
        put("FragPostalcode", value);
    }

    public String getFragPostalcode() {
        return pref.getString("FragPostalcode", "");
    }

    public void storeFragAddress1(String value) {
        put("FragAddress1", value);
    }

    public String getFragAddress1() {
        return pref.getString("FragAddress1", "");
    }

    public void storeFragAddress2(String value) {
        put("FragAddress2", value);
    }

    public String getFragAddress2() {
        return pref.getString("FragAddress2", "");
    }

    public void storeFragCity(String value) {
        put("FragCity", value);
    }

    public String getFragCity() {
        return pref.getString("FragCity", "");
    }

    public void storeFragQuestion(String value) {
        put("FragQuestion", value);
    }

    public String getFragQuestion() {
        return pref.getString("FragQuestion", "");
    }

    public void storeFragAnswer(String value) {
        put("FragAnswer", value);
    }

    public String getFragAnswer() {
        return pref.getString("FragAnswer", "");
    }

    public void storeFragArtist(String value) {
        put("FragArtist", value);
    }

    public String getFragArtist() {
        return pref.getString("FragArtist", "");
    }

    public void storeFragState(String value) {
        put("FragState", value);
    }

    public String getFragState() {
        // "0" rather than "" when unset, the same as getMOTORCYCLE and getDealership.
        return pref.getString("FragState", "0");
    }

    public void setMOTORCYCLE(String value) {
        put("Motorcycle", value);
    }

    public String getMOTORCYCLE() {
        return pref.getString("Motorcycle", "0");
    }

    public void setDealership(String value) {
        put("Dealership", value);
    }

    public String getDealership() {
        return pref.getString("Dealership", "0");
    }

    public void setFrgEventslist(String value) {
        put("FrgEventslist", value);
    }

    public String getFrgEventslist() {
        return pref.getString("FrgEventslist", "");
    }

    public void setVoucherNumber(String value) {
        put("VoucherNumber", value);
    }

    public String getVoucherNumber() {
        return pref.getString("VoucherNumber", "");
    }

    public void setMotorPurchase(String value) {
        put("MotorPurchase", value);
    }

    public String getMotorPurchase() {
        return pref.getString("MotorPurchase", "");
    }

    public void storeOTP(String value) {
        put("OTP", value);
    }

    public String getOTP() {
        return pref.getString("OTP", "");
    }

    public void storeMobileNumber(String value) {
        put("MobileNumber", value);
    }

    public String getMOBILENUMBER() {
        return pref.getString("MobileNumber", "");
    }

    public void storeMobileWithIsdCode(String value) {
        put("MobileWithIsdCode", value);
    }

    public String getMOBILEWITHISDCODE() {
        return pref.getString("MobileWithIsdCode", "");
    }

    public void storelastDigits(String value) {
        put("LastDigits", value);
    }

    public String getLastDigits() {
        return pref.getString("LastDigits", "");
    }

    public void spinnerItem(String value) {
        // Stored under "SpinnerItem", which getSPINNERITEM reads.
        put("SpinnerItem", value);
    }

    public String getSPINNERITEM() {
        return pref.getString("SpinnerItem", "");
    }

    public void storeDAta(String value) {
        put("Data", value);
    }

    public String getDAta() {
        return pref.getString("Data", "");
    }

    /**
     * The *Signup keys keep separate copies, so the sign-up flow never overwrites MobileNumber,
     * MobileWithIsdCode, LastDigits or SpinnerItem.
     */
    public void storeMobileNumber_signup(String value) {
        put("MobileNumberSignup", value);
    }

    public String getMobilenumberSignup() {
        return pref.getString("MobileNumberSignup", "");
    }

    public void storeMobileWithIsdCode_signup(String value) {
        put("MobileWithIsdCodeSignup", value);
    }

    public String getMobilewithisdcodeSignup() {
        return pref.getString("MobileWithIsdCodeSignup", "");
    }

    public void storelastDigits_signup(String value) {
        put("LastDigitsSignup", value);
    }

    public String getLastDigitsSignup() {
        return pref.getString("LastDigitsSignup", "");
    }

    public void spinnerItem_signup(String value) {
        put("SpinnerItemSignup", value);
    }

    public String getSpinneritemSignup() {
        return pref.getString("SpinnerItemSignup", "");
    }

    public void storeSIGNUP(String value) {
        put("SignUp", value);
    }

    public void setUnRegisteredUser(boolean value) {
        // A primitive boolean picks the put(String, boolean) overload, so this key is always
        // written and never removed.
        put("UnRegisteredUser", value);
    }

    public boolean getUnRegisteredUser() {
        return pref.getBoolean("UnRegisteredUser", false);
    }

    public void setNotification(boolean value) {
        put("Notification", value);
    }

    public boolean getNotification() {
        return pref.getBoolean("Notification", false);
    }

    public void setLocation(boolean value) {
        put("Location", value);
    }

    public boolean getLocation() {
        return pref.getBoolean("Location", false);
    }

    public void setMessages(boolean value) {
        put("Messages", value);
    }

    public boolean getMessages() {
        return pref.getBoolean("Messages", false);
    }

    public void storeFragGender(int value) {
        // Written straight to the editor because no put overload takes an int.
        pref.edit().putInt("FragGender", value).apply();
    }

    public int getFragGender() {
        return pref.getInt("FragGender", 0);
    }

    public void setOwner(int value) {
        pref.edit().putInt("Owner", value).apply();
    }

    public int getOwner() {
        return pref.getInt("Owner", 0);
    }

    public void setHOGVAL(Boolean value) {
        // A Boolean argument picks the nullable overload: null removes the key, so getHOGVAL reads
        // null again.
        put("HOGVal", value);
    }

    public Boolean getHOGVAL() {
        return getNullable("HOGVal");
    }

    public void setLICENSE(Boolean value) {
        put("License", value);
    }

    public Boolean getLICENSE() {
        return getNullable("License");
    }

    public void setReceiveEmail(Boolean value) {
        // Like setHOGVAL, null removes the key instead of storing false.
        put("ReceiveEmail", value);
    }

    public Boolean getReceiveEmail() {
        return getNullable("ReceiveEmail");
    }
}
