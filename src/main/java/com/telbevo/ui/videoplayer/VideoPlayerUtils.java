package com.telbevo.ui.videoplayer;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

/**
 * Text helpers for the player screens' logs and track descriptions.
 */
public final class VideoPlayerUtils {

    private VideoPlayerUtils() {
    }

    /** For example (true, 3) gives "playWhenReady: true, state: READY". */
    public static String getPlaybackStateString(boolean playWhenReady, int playbackState) {
        String[] names = {"?", "IDLE", "BUFFERING", "READY", "ENDED"};
        return "playWhenReady: " + playWhenReady + ", state: "
                + (playbackState > 0 && playbackState < names.length ? names[playbackState] : names[0]);
    }

    /** Estimated size of a track of this bitrate (bits per second) over the duration in ms. */
    public static String getSizeString(int bitrate, long durationMs) {
        double megabytes = (double) bitrate * durationMs / 1000 / 8 / (1024 * 1024);
        return String.format(Locale.US, "%.1f MB", megabytes);
    }

    /**
     * Fetches an OTP and playbackInfo pair, as JSON {otp, playbackInfo}, from the sample-video URL
     * given by the system property telbevo.sample.otp.url. Without that setting there is none.
     */
    public static Pair<String, String> fetchOtpAndPlaybackInfo() throws IOException, JSONException {
        String url = System.getProperty("telbevo.sample.otp.url");
        if (url == null) throw new IOException("no sample video configured");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            return Pair.create(json.getString("otp"), json.getString("playbackInfo"));
        } finally {
            connection.disconnect();
        }
    }
}
