/*
 * Keeps process-wide state for the Android application. onCreate stores the application context,
 * builds a SessionManagement from it, and fills BASE_URL from the baseURL string resource if
 * nothing set it earlier. getClient lazily builds one shared Retrofit instance whose OkHttp
 * interceptor adds a Cookie header from the session to every request. The context is set only in
 * onCreate, so the static getters rely on onCreate having run first. getClient reads the resource
 * directly rather than BASE_URL, so changing BASE_URL does not change the client's base URL.
 */
package com.cydelin.mobileapps.api;

import android.app.Application;
import android.content.Context;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.utils.SessionManagement;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApplicationDelegate extends Application {

    private static Context mContext;
    private static SessionManagement sessionManagement;
    public static String BASE_URL = "";
    public static boolean isLoginSuccessful;

    public static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sessionManagement = new SessionManagement(mContext);

        // BASE_URL is filled only while empty, so a value assigned before onCreate is kept.
        if (BASE_URL.isEmpty())
            BASE_URL = mContext.getResources().getString(R.string.baseURL);


    }

    public static SessionManagement getSessionManagement() {
        // The session helper is rebuilt on demand if it is still null, using whatever mContext
        // holds at that time.
        if (sessionManagement == null) {
            sessionManagement = new SessionManagement(mContext);
        }
        return sessionManagement;
    }

    private static String getURL() {
        return mContext.getResources().getString(R.string.baseURL);
    }

    public static Context getContext() {
        return mContext;
    }

    public static Retrofit getClient() {
        // The client is built once, and later calls return that same instance, so its base URL and
        // interceptor are fixed at first use.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getURL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder()
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    // The session is looked up on every request, so the cookie
                                    // current at send time is used, not the one present when the
                                    // client was built.
                                    return chain.proceed(chain.request()
                                            .newBuilder()
                                            .addHeader("Cookie", getSessionManagement()
                                                    .getCOOKIE()).build());
                                }
                            }).build())
                    .build();
        }
        return retrofit;
    }
}
