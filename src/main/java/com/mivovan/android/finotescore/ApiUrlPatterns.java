package com.mivovan.android.finotescore;

/**
 * Whether call-site stacks are collected (Fn.collectStack / excludeStack).
 */
class ApiUrlPatterns {
    static boolean isTracking() {
        return SdkState.getInstance().isAnalyticsEnabled();
    }

    static void loadApiRules() {
        Logger.logVerbose("stack collection " + isTracking());
    }
}
