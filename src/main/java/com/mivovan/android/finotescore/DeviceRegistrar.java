/*
 * Registers this device with the server and records the identifiers the server returns.
 * registerDevice posts the given JSON to the devices endpoint, with a header derived from the
 * app's package name. On success it parses the reply's "id" and "uniqueKey" and stores them in
 * PreferenceStore, then marks the device registered. The outcome is also kept in the registered
 * field, which the method returns.
 */
package com.mivovan.android.finotescore;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uses an OkHttp client to register the local device with the server
 */
class DeviceRegistrar {

    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json");

    private final OkHttpProxy httpClient = new OkHttpProxy();

    private boolean registered = false;

    /**
     * Blocks on a synchronous OkHttp call, so it must not run on the main thread. Returns true
     * only when the server answered with a success status and every reply field was read and
     * stored.
     */
    boolean registerDevice(String deviceJson){

        try
        {
            String appNs = SdkState.getInstance().getContext().getPackageName();
            // If the package name is null, no request is sent and the current registered value is
            // returned.
            if(appNs == null) {
                Logger.logError("package_read fail");
                return registered;
            }

            Logger.logVerbose("About to make register device request");
            // The platform header is ReportUtils.sha256 applied to the package name with "0"
            // appended, for example "com.example.app0".
            Request request = new Request.Builder()
                    .url(ApiEndpoints.baseUrl() + ApiEndpoints.DEVICES_PATH)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, deviceJson))
                    .header("X-PLATFORMID", ReportUtils.sha256(new StringBuilder(appNs).append("0").toString()))
                    .build();

            Response response = httpClient.newCall(request).execute();

            // Any non-2xx status fails registration; 401 also logs setup guidance.
            registered = response.isSuccessful();
            if(!registered) {
                int httpStatus = response.code();
                Logger.logError("Registration failed with status code " + httpStatus);
                if (httpStatus == 401)
                    Logger.logError("You need to create an app in " + ApiEndpoints.DASHBOARD + ". and Add Android platform to the app and connect your package name");
                response.close();
                return false;
            }

            // A reply missing "id" or "uniqueKey" throws JSONException, which the catch below
            // turns into a false result.
            JSONObject r = new JSONObject(response.body().string());
            PreferenceStore prefStore = PreferenceStore.getInstance();
            prefStore.setDeviceId(r.getString("id"));
            prefStore.setDeviceKey(r.getString("uniqueKey"));
            ReportUtils.saveHashedKey(r.getString("uniqueKey"));
            prefStore.markDeviceRegistered();
            Logger.logVerbose("All registrations complete");
        }
        catch (Exception e)
        {
            Logger.logException(e);
            registered = false;
        }
        finally {
            // Returning inside finally makes registered the final result on every path, including
            // the early returns above and caught exceptions.
            return registered;
        }
    }
}
