/*
 * Builds an OkHttpClient from the supplied builder with an FNTInterceptor added.
 */
package com.mivovan.android.finotescore;

import okhttp3.OkHttpClient;

public final class OkHttp3Client {
    OkHttpClient.Builder builder = null;

    public OkHttp3Client(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    public OkHttpClient build() {
        FNTInterceptor interceptor = new FNTInterceptor();
        OkHttpClient client = this.builder.addInterceptor(interceptor).build();
        // The timeout is the sum of the built client's connect, read and write timeouts, for
        // example 10000 + 10000 + 10000 = 30000 ms. It is set after build() on the same
        // interceptor instance that the client holds.
        interceptor.setTimeOut(Long.valueOf(client.connectTimeoutMillis() + client.readTimeoutMillis() + client.writeTimeoutMillis()));
        return client;
    }
}
