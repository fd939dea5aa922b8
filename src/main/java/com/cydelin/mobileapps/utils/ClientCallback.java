/*
 * Retrofit callback that passes the same call, response or throwable straight through; because
 * onResponse also runs for HTTP error replies, the wrapped callback must check the body itself.
 */
package com.cydelin.mobileapps.utils;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands every response and failure, successful or not, to the wrapped callback.
 */
public class ClientCallback<T> implements Callback<T> {

    private final Callback<T> callback;

    public ClientCallback(Context context, Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        callback.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callback.onFailure(call, t);
    }
}
