package com.mivovan.android.finotescore;

import android.os.Build;

import java.io.File;

/**
 * Whether the device looks rooted: test-keys build or an su binary on the usual paths.
 */
class RootDetector {
    static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
