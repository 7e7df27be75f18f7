/*
 * Defines the contract between the app and a player. A PlayerHost initializes a PlayerSession and
 * hands it over through InitializationListener. The app then loads content by passing a
 * PlaybackAuth to setOptions, drives and queries playback, and receives events through
 * PlayerListener. PlaybackAuth describes either a streamed video or a download, and its two
 * factories differ in the offline flag and in which fields they fill. The load, ready, end and
 * error callbacks receive the PlaybackAuth they refer to.
 */
package com.ralronia.aegis.player;

import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.TrackInfo;

/**
 * The player as the app sees it: load a video with {@link #setOptions}, control and observe it.
 * A {@link PlayerHost} (such as {@link VdoPlayerFragment}) hands it over once initialized.
 */
public interface PlayerSession {

    void setOptions(PlaybackAuth playbackAuth);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    void setPlaybackSpeed(float speed);

    void seekTo(long position);

    void selectTracks(TrackInfo[] tracks);

    TrackInfo[] getVideoTrackInfo();

    TrackInfo[] getAudioTrackInfo();

    ContentInfo getDrmInfo();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    boolean isSeekable();

    float getPlaybackSpeed();

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    void markStopping();

    void stop();

    /** What to play: a streamed video (otp and playbackInfo) or a download (its media id). */
    final class PlaybackAuth {
        /**
         * True only when built by createForOffline. In that case downloadId is set, and otp,
         * playbackInfo, signature and audioLanguage are null.
         */
        public final boolean offline;
        public final String downloadId;
        public final String otp;
        public final String playbackInfo;
        public final String signature;
        public final String audioLanguage;
        public final boolean skipCaptions;
        /** clip start and end in seconds, 0 if none */
        public final long startSeconds;
        public final long endSeconds;

        /**
         * Package-private, so code outside this package gets instances only through
         * createForOffline or Builder.
         */
        PlaybackAuth(boolean offline, String downloadId, String otp, String playbackInfo, String signature,
                     String audioLanguage, boolean skipCaptions, long startSeconds, long endSeconds) {
            this.offline = offline;
            this.downloadId = downloadId;
            this.otp = otp;
            this.playbackInfo = playbackInfo;
            this.signature = signature;
            this.audioLanguage = audioLanguage;
            this.skipCaptions = skipCaptions;
            this.startSeconds = startSeconds;
            this.endSeconds = endSeconds;
        }

        /** Plays the download of this media id. */
        public static PlaybackAuth createForOffline(String mediaId) {
            // No clip: a start and end of 0 mean the whole video, and captions are not skipped.
            return new PlaybackAuth(true, mediaId, null, null, null, null, false, 0, 0);
        }

        public static final class Builder {
            private String otp;
            private String playbackInfo;
            private String language;

            public Builder setOtp(String otp) {
                this.otp = otp;
                return this;
            }

            public Builder setPlaybackInfo(String playbackInfo) {
                this.playbackInfo = playbackInfo;
                return this;
            }

            public Builder setPreferredLanguage(String language) {
                this.language = language;
                return this;
            }

            /**
             * Streamed playback: downloadId and signature stay null, skipCaptions is false and
             * there is no clip range. A setter left uncalled leaves its field null, and the
             * preferred language becomes audioLanguage.
             */
            public PlaybackAuth build() {
                return new PlaybackAuth(false, null, otp, playbackInfo, null, language, false, 0, 0);
            }
        }
    }

    /** Playback events, called on the main thread. */
    interface PlayerListener {
        void onLoaded(PlaybackAuth playbackAuth);

        void onReady(PlaybackAuth playbackAuth);

        void onEnded(PlaybackAuth playbackAuth);

        void onLoadError(PlaybackAuth playbackAuth, MediaLoadError error);

        void onError(PlaybackAuth playbackAuth, MediaLoadError error);

        void onStateChanged(boolean playWhenReady, int playbackState);

        void onBufferedChanged(long bufferedPosition);

        void onPositionChanged(long position);

        void onPlaybackSpeedChanged(float speed);

        void onTracksChanged(TrackInfo[] videoTracks, TrackInfo[] audioTracks);
    }

    /** Gives out an initialized player. */
    interface PlayerHost {
        void initialize(InitializationListener listener);
    }

    interface InitializationListener {
        /**
         * restored tells whether the player was brought back rather than newly built;
         * VdoPlayerFragment passes false.
         */
        void onInitializationSuccess(PlayerHost host, PlayerSession player, boolean restored);

        void onInitializationFailure(PlayerHost host, MediaLoadError error);
    }
}
