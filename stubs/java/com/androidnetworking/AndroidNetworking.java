package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

/**
 * Stand-in: Fast Android Networking's entry point (the library isn't served), on OkHttp. Holds the
 * one client that every request of com.rx2androidnetworking runs on, and its logging level.
 */
public class AndroidNetworking {

    private static final HttpLoggingInterceptor LOGGING = new HttpLoggingInterceptor();
    private static OkHttpClient client;

    public static synchronized void initialize(Context context) {
        getClient();
    }

    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        LOGGING.setLevel(level);
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient.Builder().addInterceptor(LOGGING).build();
        return client;
    }
}
