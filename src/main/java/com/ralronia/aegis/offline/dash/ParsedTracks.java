package com.ralronia.aegis.offline.dash;

import com.ralronia.aegis.media.TrackInfo;

/**
 * Tracks read from a DASH manifest, with the download URL of each track at the same index.
 */
public final class ParsedTracks {

    public static final ParsedTracks EMPTY = new ParsedTracks(new TrackInfo[0], new String[0]);

    public final TrackInfo[] tracks;
    public final String[] trackNames;

    public ParsedTracks(TrackInfo[] tracks, String[] trackNames) {
        this.tracks = tracks;
        this.trackNames = trackNames;
    }
}
