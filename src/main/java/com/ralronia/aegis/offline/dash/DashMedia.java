package com.ralronia.aegis.offline.dash;

import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.offline.OfflineMedia;

/**
 * {@link OfflineMedia} implementation for DASH content.
 */
public final class DashMedia extends OfflineMedia {

  /**
   * The DASH manifest URL, taken from the metadata for the "dash" protocol.
   */
  public final String manifestUrl;
  public final String licenseUrl;
  public final String authToken;

  /**
   * Index-aligned with the tracks array: entry i names tracks[i].
   */
  public final String[] trackNames;

  /**
   * Holds the media metadata json, not the playbackInfo string passed to the fetcher.
   */
  public final String playbackInfo;

  /**
   * Constructor
   * @param mediaId media id as a string
   * @param mediaInfo {@link ContentInfo}
   * @param tracks array of {@link TrackInfo}
   */
  public DashMedia(String mediaId, ContentInfo mediaInfo, TrackInfo[] tracks,
                   String[] trackNames, String json, String manifestUrl, String licenseUrl, String authToken) {
    super(mediaId, mediaInfo, tracks);

    this.trackNames = trackNames;
    this.playbackInfo = json;
    this.manifestUrl = manifestUrl;
    this.licenseUrl = licenseUrl;
    this.authToken = authToken;
  }
}
