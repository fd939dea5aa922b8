/*
 * Wraps the private SharedPreferences file LOCAL_STORE, opened lazily from the Context given to
 * the constructor, and stores cookie text under KEY_USER_SET_COOKIE and a string under
 * KEY_IS_MIXER_AUTH. Each write commits synchronously; saveMap stores a map as JSON under the same
 * cookie key, overwriting setcoookies.
 */
package com.cydelin.mobileapps.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONObject;

public class Store {

    protected static final String KEY_IS_MIXER_AUTH = ".mixerauth";
    protected static final String KEY_COOKIE = "Cookie";
    protected static final String KEY_ENVIRONMENT = "environment";
    private SharedPreferences mPrefs;
    public String KEY_USER_SET_COOKIE = "Set-Cookie";
    Context mContext;

    /**
     * Leaves mContext null, so getStore needs mContext set first on an instance built this way.
     */
    public Store() {

    }

    public Store(Context context) {
        mContext = context;
    }

    public SharedPreferences getStore() {
        // Opens the file on the first call only; later calls reuse the cached instance.
        if (mPrefs == null) {
            mPrefs = mContext.getSharedPreferences("LOCAL_STORE", Context.MODE_PRIVATE);
        }

        return mPrefs;
    }

    SharedPreferences.Editor getStoreEditor() {
        return getStore().edit();
    }

    public void setcoookies(String val) {
        getStoreEditor().putString(KEY_USER_SET_COOKIE, val).commit();
    }

    public void setmixer(String val) {
        getStoreEditor().putString(KEY_IS_MIXER_AUTH, val).commit();
    }

    public void saveMap(Map<String, String> map) {
        // Writes only if getStore already ran on this instance; otherwise the map is dropped
        // without error.
        if (mPrefs != null) {
            // A map {a=1} becomes the string {"a":"1"}.
            JSONObject jsonObject = new JSONObject(map);
            String jsonString = jsonObject.toString();
            getStoreEditor().putString(KEY_USER_SET_COOKIE, jsonString).commit();
        }
    }
}
