/*
 * Sends an empty JSON POST to the pings endpoint, keyed by the stored SHA device key. It records
 * each attempt in PreferenceStore before sending, and records a success afterwards when the
 * response is successful.
 */
package com.mivovan.android.finotescore;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Pings the server and records each attempt and each success.
 */
class PingTask {

    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json");

    private final OkHttpProxy httpClient = new OkHttpProxy();

    /**
     * Not reset at the start of ping. If an exception is thrown before the response assigns it,
     * the previous call's outcome decides whether a success is recorded.
     */
    private boolean pingSucceeded = false;

    void ping() {
        try {

            Logger.logVerbose("[ pinging ]");

            // Recorded before the request, so attempts are counted even when the call throws.
            PreferenceStore.getInstance().recordPingAttempt();

            Request request = new Request.Builder()
                    .url(ApiEndpoints.baseUrl() + ApiEndpoints.PINGS_PATH)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, ""))
                    .header("X-KEY", PreferenceStore.getInstance().getShaDeviceKey())
                    .build();

            Response response = httpClient.newCall(request).execute();
            pingSucceeded = response.isSuccessful();
            // The response is closed to release the connection; its body is not read.
            response.close();
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
        finally {
            if(pingSucceeded) {
                PreferenceStore.getInstance().recordPingSuccess();
            }
        }
    }
}
