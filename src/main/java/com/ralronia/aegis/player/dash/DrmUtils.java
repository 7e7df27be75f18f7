/*
 * Creates a MediaDrm for the scheme UUID held in WIDEVINE_UUID and reads its "securityLevel"
 * property. The constructor throws UnsupportedSchemeException when the device lacks that scheme,
 * and both calls need API 18.
 */
package com.ralronia.aegis.player.dash;

import android.annotation.TargetApi;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * Utility methods for Android DRM framework.
 */
final class DrmUtils {

    private static final UUID WIDEVINE_UUID =
            new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);

    @TargetApi(18)
    public static MediaDrm createMediaDrm() throws UnsupportedSchemeException {
        return new MediaDrm(WIDEVINE_UUID);
    }

    @TargetApi(18)
    public static String getSecurityLevel(MediaDrm mediaDrm) throws IllegalStateException {
        return mediaDrm.getPropertyString("securityLevel");
    }
}
