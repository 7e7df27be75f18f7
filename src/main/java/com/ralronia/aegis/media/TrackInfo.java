package com.ralronia.aegis.media;

/**
 * One audio, video or text track. The id packs the indexes that locate the track.
 */
public final class TrackInfo {

    /** captions off (a text track choice) */
    public static final TrackInfo NONE = new TrackInfo(-1, 3, 0, 0, 0, null);
    public static final TrackInfo TEXT_OFF = NONE;
    public static final TrackInfo CAPTIONS_OFF = NONE;
    /** back to the default video selection */
    public static final TrackInfo VIDEO_DEFAULT = new TrackInfo(-1, 2, 0, 0, 0, null);

    public final int id;
    /** 1 audio, 2 video, 3 text, -1 other */
    public final int type;
    public final int height;
    public final int width;
    /** in bits per second */
    public final int bitrate;
    /** the track's language */
    public final String name;

    public TrackInfo(int id, int type, int height, int width, int bitrate, String name) {
        this.id = id;
        this.type = type;
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.name = name;
    }
}
