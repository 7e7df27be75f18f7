package com.telbevo.ui.videoplayer;

import java.util.Locale;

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
     * The sample-media OTP fetch the players fall back on when playback parameters are missing;
     * no sample server is reachable here, so it fails and the caller leaves the player idle.
     */
    public static android.util.Pair<String, String> fetchOtpAndPlaybackInfo() throws java.io.IOException, org.json.JSONException {
        throw new java.io.IOException("no sample media server");
    }
}
