/*
 * Declares what a player session exposes beyond PlayerSession: listener setters, loadMedia and
 * release. It also declares SourceRequest, the immutable value handed to loadMedia, and two
 * listener callbacks.
 */
package com.ralronia.aegis.player.dash;

import com.ralronia.aegis.player.PlayerSession;
import com.ralronia.aegis.session.EventSink;

public interface PlayerCallbacks extends PlayerSession {

    void setTextListener(com.google.android.exoplayer2.text.TextOutput l);

    void setAnnotationListener(AnnotationListener l);

    void setQualityListener(QualityListener l);

    void loadMedia(SourceRequest src);

    void release();

    /**
     * In HlsPlayer, type is the resume position in milliseconds and tag the preferred audio
     * language unless null or "none". payload is read by MediaMetadata for the caption playlist.
     */
    class SourceRequest {
        public final int type;
        public final PlayerSession.PlaybackAuth request;
        public final String payload;
        public final String label;
        public final String tag;
        public final EventSink listener;

        public SourceRequest(PlayerSession.PlaybackAuth request, String payload,
                             int type, String tag, EventSink listener, String label) {
            this.request = request;
            this.payload = payload;
            this.type = type;
            this.tag = tag;
            this.listener = listener;
            this.label = label;
        }
    }

    interface AnnotationListener {
        void onAnnotations(TextWatermark[] wm);
    }

    interface QualityListener {
        void onQualitySelected(int r, int g, float bitrate);
    }
}
