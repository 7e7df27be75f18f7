package com.telbevo.data.model2;

/**
 * What the player needs to play a video.
 */
public class Playback {

    private String otp;

    private String playbackInfo;

    public String getOtp() {
        return otp;
    }

    public String getPlaybackInfo() {
        return playbackInfo;
    }
}
