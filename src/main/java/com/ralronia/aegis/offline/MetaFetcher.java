/*
 * Fetches a video's meta object and hands the response to a DRM options fetcher, reporting request
 * failures to a caller's callback. start validates its inputs, stores otp, playbackInfo and the
 * callback in fields, decodes the video id and then posts the fetch onto the main looper. The
 * metaCallback field reads those stored fields when the response arrives, so start must run before
 * any callback, and a second start overwrites what a pending response will use.
 */
package com.ralronia.aegis.offline;

import android.os.Handler;
import android.os.Looper;

import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.internal.MetaRequester;
import com.ralronia.aegis.media.meta.ErrorMessages;
import com.ralronia.aegis.offline.dash.DashOptionsFetcher;
import com.ralronia.aegis.player.dash.VdoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Fetches the meta object of a video from the server
 */
public final class MetaFetcher {

    private String otp;
    private String playbackInfo;
    private String licenseToken;
    private MetaRequester metaRequester;
    private DashOptionsFetcher optionsFetcher;
    private MetaCallback listener;

    /**
     * Interface for meta download call backs
     */
    public interface MetaCallback {
        void onSuccess(OfflineMedia offlineMedia);
        void onError(MediaLoadError error);
    }

    /**
     * Starts meta fetch
     *
     * @param otp the otp returned by your authentication server
     * @param playbackInfo the playback info returned by your authentication server
     * @param callback the callback object for meta download events
     */
    public void start(final String otp, String playbackInfo, MetaCallback callback) {
        // Throws instead of calling back, so null arguments fail synchronously on the caller's
        // thread.
        if (otp == null || playbackInfo == null || callback == null ) {
            throw new IllegalArgumentException("Argument cannot be null");
        }
        this.otp = otp;
        this.playbackInfo = playbackInfo;
        this.listener = callback;

        String videoId;
        try {
            videoId = VdoUtils.decodeVideoId(playbackInfo);
        } catch (IllegalArgumentException | UnsupportedEncodingException | JSONException e) {
            // Every decoding failure, JSON errors included, surfaces as this one
            // IllegalArgumentException and no request is sent.
            throw new IllegalArgumentException("Invalid playbackInfo");
        }

        requestMeta(videoId);
    }

    // notify failure
    private void notifyError(MediaLoadError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    // download meta object
    private void requestMeta(final String videoId) {
        // Cancels the prior requester before its reference is replaced by the new one.
        if (metaRequester != null) {
            metaRequester.cancel();
        }
        metaRequester = new MetaRequester();
        final String requestUrl = System.getProperty("aegis.dev.url", "https://dev.example") + "/api/meta/" + videoId;
        // The fetch is posted to the main looper, so it starts asynchronously even when start is
        // called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                metaRequester.fetch(requestUrl, new Object(), metaCallback);
            }
        });
    }

    // callbacks for the meta request
    private MetaRequester.MetaRequesterCallback metaCallback = new MetaRequester.MetaRequesterCallback() {
        @Override
        public void onMetaReceived(Object object, int statusCode, String responseString) {
            //on success, request drm options
            if (optionsFetcher != null) {
                // Any earlier options fetcher is released before a new one takes over, and the
                // stored callback is handed to it rather than invoked here.
                optionsFetcher.release();
            }
            optionsFetcher = new DashOptionsFetcher();
            optionsFetcher.start(playbackInfo, otp, licenseToken, responseString, listener);
        }

        @Override
        public void onMetaError(Object object, int statusCode, String responseString, Throwable error) {
            int errorCode;
            // HTTP status ranges win over the thrown error: a 404 with an IOException maps to
            // 5122, status 0 with an IOException maps to 5124, and anything else falls to 5120.
            if (statusCode >= 400 && statusCode < 500) {
                errorCode = 5122;
            } else if (statusCode >= 500 && statusCode < 600) {
                errorCode = 5123;
            } else if (error != null && error instanceof IOException) {
                errorCode = 5124;
            } else {
                errorCode = 5120;
            }
            // The raw status code travels with the mapped error so the callback sees both.
            MediaLoadError loadError = new MediaLoadError(errorCode, ErrorMessages.getMessage(errorCode), statusCode);
            notifyError(loadError);
        }
    };
}
