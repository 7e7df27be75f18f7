/*
 * Static hooks that turn activity and fragment lifecycle callbacks into MemoryMonitor records.
 * Each lifecycle method passes the caller's simple class name, a fixed label for the callback and
 * the current wall-clock time. The two memory callbacks pass the target object straight through.
 * recordEvent takes the memory-snapshot path instead of lifecycle tracking.
 */
package com.mivovan.android.finotescore;

import android.app.Activity;

public final class ActivityTrail {
    /**
     * Takes an already-resolved name, so a fragment can report without being an Activity. The
     * record goes to reportMemorySnapshot, not trackActivityLifecycle.
     */
    static void recordEvent(String activity, String action) {
        MemoryMonitor.reportMemorySnapshot(activity, action, System.currentTimeMillis());
    }

    /**
     * The activity must be non-null, because getClass() on null throws NullPointerException before
     * anything is recorded.
     */
    public static void onActivitySaveInstanceState(Activity activity) {
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onActivitySaveInstanceState", System.currentTimeMillis());
    }

    public static void onCreate(Activity activity) {
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onCreate", System.currentTimeMillis());
    }

    public static void onCreateWithPersistence(Activity activity) {
        // Its label differs from plain onCreate, so the two onCreate overloads stay apart in the
        // trail.
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onCreate(PersistableBundle)", System.currentTimeMillis());
    }

    public static void onDestroy(Activity activity) {
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onDestroy", System.currentTimeMillis());
    }

    public static void onLowMemory(Object target) {
        MemoryMonitor.onLowMemory(target);
    }

    public static void onPause(Activity activity) {
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onPause", System.currentTimeMillis());
    }

    public static void onResume(Activity activity) {
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onResume", System.currentTimeMillis());
    }

    public static void onStart(Activity activity) {
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onStart", System.currentTimeMillis());
    }

    public static void onStop(Activity activity) {
        MemoryMonitor.trackActivityLifecycle(activity.getClass().getSimpleName(), "onStop", System.currentTimeMillis());
    }

    public static void onTrimMemory(Object target, int level) {
        MemoryMonitor.onTrimMemory(target, level);
    }
}
