/*
 * Reads facts about the host app from the context held by SdkState. Each method falls back to
 * false or null when no context is set or the system call throws.
 */
package com.mivovan.android.finotescore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and app version of the host app.
 */
class AppEnvironment {
    static boolean isNetworkConnected() {
        Context context = SdkState.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // getActiveNetworkInfo is null when no network is active, which counts as
            // disconnected.
            return info != null && info.isConnected();
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    static String getAppVersion() {
        Context context = SdkState.getInstance().getContext();
        try {
            // Flag 0 asks for basic package info only; versionName itself may still be null.
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
