package com.androidnetworking.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Stand-in: the network library's logging interceptor. NONE logs nothing, BODY logs each request
 * and response line with its body.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * This stub has only NONE and BODY. The library's interceptor also has BASIC and HEADERS.
     */
    public enum Level { NONE, BODY }

    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) return chain.proceed(request);
        Buffer buffer = new Buffer();
        if (request.body() != null) request.body().writeTo(buffer);
        Log.d("AndroidNetworking", "--> " + request.method() + " " + request.url() + " " + buffer.readUtf8());
        Response response = chain.proceed(request);
        Log.d("AndroidNetworking", "<-- " + response.code() + " " + response.peekBody(65536).string());
        return response;
    }
}
