/*
 * Posts one owner's segment JSON to the base URL plus rest/videos/<owner>/update-time, sending the
 * session token in the "st" header. It reports the outcome as a boolean, and any exception during
 * the call turns into false.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SegmentUploader {

    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json");

    // Sends the played segments of one video to the server; returns the response's result flag.
    public boolean upload(String playSegments, String partOwnerId) {

        try {
            Log.d("TAG", "body " + playSegments);
            // The path joins correctly only if getBaseUrl ends with a slash.
            String endPoint = AppConfig.getInstance().getBaseUrl() + "rest/videos/" + partOwnerId + "/update-time";
            Log.d("TAG", "end point " + endPoint);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(endPoint)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, playSegments))
                    .addHeader("st", AppConfig.getInstance().getSessionToken())
                    .build();

            // execute is synchronous and blocks the calling thread until the response arrives or
            // the call throws.
            Response response = client.newCall(request).execute();
            Log.d("TAG", "response " + response.code());
            Log.d("TAG", "response " + response.message());
            // True only for HTTP status 200 through 299; the response body is not read.
            return response.isSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning false makes syncPendingPlayback keep that owner's data for a later
            // attempt.
            return false;
        }
    }

}
