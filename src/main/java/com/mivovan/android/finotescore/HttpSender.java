/*
 * Posts one ticket JSON string to the service's tickets endpoint through OkHttpProxy. It sends the
 * stored hashed device key in the X-KEY header and reduces the outcome to a boolean.
 */
package com.mivovan.android.finotescore;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Leverages okhttp lib to send http json tickets to the service
 */
class HttpSender {
    // JSON media type
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    private final OkHttpProxy client;

    HttpSender() {
        client = new OkHttpProxy();
    }

    boolean sendJson(String jsonStr) {
        try {
            Request request = new Request.Builder()
                    .url(ApiEndpoints.serviceUrl() + ApiEndpoints.ticketsPath)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, jsonStr))
                    .header("X-KEY", PreferenceStore.getInstance().getShaDeviceKey())
                    .build();

            // The response is closed by try-with-resources, and only a 2xx status counts as
            // success. Any exception, including one thrown while building the request, is logged
            // and returns false.
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            return false;
        }
    }
}
