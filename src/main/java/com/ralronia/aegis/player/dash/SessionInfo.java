package com.ralronia.aegis.player.dash;

import com.ralronia.aegis.player.PlayerSession.PlaybackAuth;

/**
 * holder for session information
 *
 */
public class SessionInfo {

    /*package*/ final PlaybackAuth owner;
    /*package*/ final long timestamp;
    /*package*/ final String selectedTrackName;

    /*package*/ SessionInfo(PlaybackAuth owner, long timestamp, String selectedTrackName) {
        // All fields are final and set only here, tying selectedTrackName and timestamp to owner.
        this.owner = owner;
        this.timestamp = timestamp;
        this.selectedTrackName = selectedTrackName;
    }
}
