package com.ralronia.aegis.offline;

import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.TrackInfo;

/**
 * Represents offline media and contains information retrieved by
 * {@link MetaFetcher}
 *
 */
public class OfflineMedia {

    /**
     * Identifier to distinguish different media
     */
    public final String mediaId;

    /**
     * Information about the media
     */
    public final ContentInfo mediaInfo;

    /**
     * Available tracks of the media. Specific media formats can list zero or more tracks,
     * each of different type (audio/video etc.).
     */
    public final TrackInfo[] tracks;

    /**
     * The array is stored as given, so later changes to it show through tracks. TrackSelection
     * indexes into it, so its order matters.
     */
    public OfflineMedia(String mediaId, ContentInfo mediaInfo, TrackInfo[] tracks) {
        this.mediaId = mediaId;
        this.mediaInfo = mediaInfo;
        this.tracks = tracks;
    }
}
