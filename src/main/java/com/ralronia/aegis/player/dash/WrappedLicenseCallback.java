package com.ralronia.aegis.player.dash;

import android.annotation.TargetApi;
import android.net.Uri;
import android.util.Base64;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.UUID;

import com.ralronia.aegis.player.PlayerSession.PlaybackAuth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With wrapped set, the key request posts JSON to licenseUrl and returns the Base64-decoded
 * "license" field. Unwrapped calls, and every call to the second override, go to delegate.
 */
@TargetApi(18)
class WrappedLicenseCallback implements MediaDrmCallback {

    /**
     * callback for receiving the license server response
     */
    static interface TokenCallback {
        void onResponse(String response);
    }

    /*package*/ static class LicenseException extends Exception {

        /**
         * Type 2 is used for failures in executeKeyRequest and in post; type 1 is used when the
         * delegate call in executeProvisionRequest throws.
         */
        public final int type;
        public final int errorCode;
        public final String message;
        public final int httpStatus;

        /**
         * build using type, errorCode and message
         * @param type error type
         * @param errorCode error code from the response, else -1
         * @param message message from the response, else null
         * @param httpStatus HTTP response code, -1 if unknown
         * @param cause the underlying cause
         */
        /*package*/ LicenseException(int type, int errorCode, String message, int httpStatus,
                                     Throwable cause) {
            super(cause);
            this.type = type;
            this.errorCode = errorCode;
            this.message = message;
            this.httpStatus = httpStatus;
        }

        /* package */ LicenseException(int type, Throwable cause) {
            this(type, -1, null, -1, cause);
        }

    }

    private final PlaybackAuth listener;
    private final boolean wrapped;
    private final String licenseUrl;
    private final MediaDrmCallback delegate;
    private final TokenCallback tokenCallback;

    /**
     * constructor
     * @param wrapped true for wrapped format request else false
     * @param listener license data supplier if wrapped
     * @param licenseUrl proxy license url, if wrapped
     * @param delegate delegate callback for provisioning and unwrapped key requests
     */
    WrappedLicenseCallback(boolean wrapped, PlaybackAuth listener, String licenseUrl,
                           MediaDrmCallback delegate) {
        this(wrapped, listener, licenseUrl, delegate, null);
    }

    /**
     * constructor with tokenCallback
     * @param wrapped true for wrapped format request else false
     * @param listener license data supplier if wrapped
     * @param licenseUrl proxy license url, if wrapped
     * @param delegate delegate callback for provisioning and unwrapped key requests
     * @param tokenCallback callback for receiving the response, if wrapped
     */
    WrappedLicenseCallback(boolean wrapped, PlaybackAuth listener, String licenseUrl,
                           MediaDrmCallback delegate, TokenCallback tokenCallback) {
        // Wrapped mode needs a listener and a non-empty licenseUrl. Unwrapped mode accepts nulls
        // for both, but delegate must then be non-null.
        if (wrapped && (listener == null || VdoUtils.isNullOrEmpty(licenseUrl))) {
            throw new IllegalArgumentException("invalid wrapped params");
        }
        this.licenseUrl = licenseUrl;
        this.wrapped = wrapped;
        this.listener = listener;
        this.delegate = delegate;
        this.tokenCallback = tokenCallback;
    }

    /**
     * read response body from a connection
     * @param connection the connection on which response already received
     * @return the response body as String
     * @throws IOException
     */
    private static String readBody(HttpURLConnection connection) throws IOException {
        StringBuffer buff = new StringBuffer();
        InputStream inputStream;
        // Any 2xx status reads the input stream, and every other status reads the error stream.
        // Lines are joined without their line breaks.
        if (String.valueOf(connection.getResponseCode()).startsWith("2")) {
            inputStream = new BufferedInputStream(connection.getInputStream());
        } else {
            inputStream = new BufferedInputStream(connection.getErrorStream());
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            buff.append(line);
        }
        inputStream.close();
        return buff.toString();
    }

    /**
     * post json data to backend and read json response
     * @param data json data to post
     * @return json response as String
     * @throws IOException
     */
    protected String post(String data) throws IOException, LicenseException {
        HttpURLConnection conn = (HttpURLConnection) new URL(licenseUrl).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");

        // The body is written as UTF-8 before connect. Opening the output stream already connects,
        // so the later connect call has no further effect.
        OutputStreamWriter osWriter = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
        osWriter.write(data);
        osWriter.flush();
        osWriter.close();

        conn.connect();
        int ret = conn.getResponseCode();
        String respBody = readBody(conn);

        // Only 200 counts as success. Other 2xx codes, such as 204, fall through and throw.
        if (ret == 200) {
            return respBody;
        }

        Exception e = null;
        int errorCode = -1;
        String message = null;
        // Only a 403 body is parsed for "code" and "message". If parsing fails, the exception
        // becomes the cause, and errorCode stays -1 while message stays null.
        if (ret == 403) {
            try {
                JSONObject jResp = new JSONObject(respBody);
                if (jResp.has("code")) {
                    errorCode = jResp.getInt("code");
                }
                if (jResp.has("message")) {
                    message = jResp.getString("message");
                }
            } catch (JSONException | NullPointerException je) {
                e = je;
            }
        }
        // The status is always kept in httpStatus, so callers can distinguish 403 from other
        // failures.
        throw new LicenseException(2, errorCode, message, ret, e);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        try {
            // In unwrapped mode, an IOException from delegate is still wrapped as type 2. Every
            // LicenseException reaches the player as the cause of a MediaDrmCallbackException.
            if (!wrapped) {
                return delegate.executeKeyRequest(uuid, request);
            }
            JSONObject data = new JSONObject();
            // The request body is {"token": ...}, built from "wv", listener and request.getData().
            data.put("token", VdoUtils.buildLicenseRequestBody("wv", listener, request.getData()));
            String response = post(data.toString());
            // The raw response reaches tokenCallback before parsing, even when it turns out to
            // lack "license".
            if (tokenCallback != null) {
                tokenCallback.onResponse(response);
            }
            JSONObject jResp = new JSONObject(response);
            // A missing "license" field raises JSONException, passed on as a type-2 failure too.
            return Base64.decode(jResp.getString("license"), Base64.NO_WRAP);
        } catch (IOException | JSONException e) {
            throw asCallbackException(new LicenseException(2, e));
        } catch (LicenseException e) {
            throw asCallbackException(e);
        }
    }

    private static MediaDrmCallbackException asCallbackException(LicenseException e) {
        return new MediaDrmCallbackException(new DataSpec(Uri.EMPTY), Uri.EMPTY,
                Collections.<String, java.util.List<String>>emptyMap(), 0, e);
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request)
            throws MediaDrmCallbackException {
        try {
            // Every exception from delegate becomes a type-1 LicenseException, whether or not the
            // callback is wrapped.
            return delegate.executeProvisionRequest(uuid, request);
        } catch (Exception e) {
            throw asCallbackException(new LicenseException(1, e));
        }
    }

}
