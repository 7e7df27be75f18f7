/*
 * Maps each numeric error code to its message in one switch.
 */
package com.ralronia.aegis.media.meta;

/**
 * Messages for the SDK's error codes.
 */
public final class ErrorMessages {

    /**
     * No instances; getMessage is called statically.
     */
    private ErrorMessages() {}

    public static String getMessage(int code) {
        switch (code) {
            case 1220: return "No supported playback protocol on this device";
            case 1250: case 1251: return "DRM scheme not supported on this device";
            case 1253: return "Device DRM not provisioned";
            case 2005: return "License request refused";
            case 3100: return "Invalid media information";
            case 4101: return "Invalid playback information";
            case 5110: case 5112: case 5113: return "Error loading media data";
            case 5120: case 5122: case 5123: case 5124: return "Error fetching media information";
            case 5130: case 5132: case 5133: return "Error loading manifest";
            case 5150: case 5151: case 5152: return "Error fetching license";
            case 6130: return "Error parsing media";
            case 6120: return "Renderer error";
            case 6101: return "Playback could not start";
            case 6177: case 6178: case 6179: return "License server error";
            case 6187: case 6191: return "License expired";
            // Unlisted codes from 6150 to 6199 read "DRM error", and any other code reads "Error".
            // E.g. 6160 gives "DRM error", 6187, listed above, gives "License expired", and 6200
            // gives "Error".
            default: return code >= 6150 && code < 6200 ? "DRM error" : "Error";
        }
    }
}
