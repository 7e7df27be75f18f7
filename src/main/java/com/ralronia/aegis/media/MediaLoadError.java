package com.ralronia.aegis.media;

/**
 * A load or playback error: the SDK's error code, its message and the HTTP status (-1 if none).
 */
public final class MediaLoadError {

    public final int code;
    public final String message;
    public final int httpStatus;

    public MediaLoadError(int code, String message, int httpStatus) {
        this.code = code;
        this.message = message;
        this.httpStatus = httpStatus;
    }
}
