package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
/**
 * What the player needs to play a video.
 */
public class Playback {

    @Expose
    private String otp;

    @Expose
    private String playbackInfo;

    public String getOtp() {
        return otp;
    }

    public String getPlaybackInfo() {
        return playbackInfo;
    }
}
