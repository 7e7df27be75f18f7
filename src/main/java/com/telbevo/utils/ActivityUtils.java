package com.telbevo.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup shared by screens.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Shows the screen full screen, over the status bar. */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
