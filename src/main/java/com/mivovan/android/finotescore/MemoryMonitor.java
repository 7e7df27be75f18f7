/*
 * The three reporting entry points all append one map to ScreenViewHistory, tagged with a rising
 * id and the current free and total JVM memory. Low and trim memory callbacks are stamped with the
 * current time and passed to EventReporter. startAnrWatchdog starts a main-thread watcher that
 * records a frame skip. startMonitorTimer runs the interactive, session and history checks until
 * onBackgroundCheck cancels it.
 */
package com.mivovan.android.finotescore;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the activity trail (screens, fragments and markers with the heap figures of the moment),
 * turns memory callbacks into issues and runs the periodic checks.
 */
class MemoryMonitor {
    /**
     * AtomicLong keeps ids unique and rising when views come from several threads; the first id is
     * 1.
     */
    private static final AtomicLong nextId = new AtomicLong();
    private static Timer monitorTimer;

    static void reportMemoryUsage(String owner, String text, long time) {
        addScreenView(owner, text, time);
    }

    static void reportMemorySnapshot(String fragment, String action, long time) {
        addScreenView(fragment, action, time);
    }

    static void trackActivityLifecycle(String activity, String action, long time) {
        addScreenView(activity, action, time);
    }

    private static void addScreenView(String activity, String screenName, long time) {
        Map<String, Object> view = new HashMap<>();
        view.put("id", nextId.incrementAndGet());
        view.put("activity", activity);
        view.put("screenName", screenName);
        view.put("activityTime", time);
        view.put("freeMemory", DeviceInfo.getFreeJvmMemory());
        view.put("totalMemory", DeviceInfo.getTotalJvmMemory());
        ScreenViewHistory.addScreenView(view);
    }

    /** Low memory callback. */
    static void onLowMemory(Object target) {
        EventReporter.recordLowMemory(target, System.currentTimeMillis());
    }

    /** Trim memory callback. */
    static void onTrimMemory(Object target, int level) {
        EventReporter.recordTrimMemory(target, level, System.currentTimeMillis());
    }

    static void startAnrWatchdog() {
        Context context = SdkState.getInstance().getContext();
        // A missing context gives a null manager, which the watcher receives as is.
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        new FrameSkipWatcher(Looper.getMainLooper(), manager, new SyncTask() {
            @Override
            public void execute() {
                EventReporter.recordFrameSkip("UI thread", FrameSkipWatcher.THRESHOLD_MS, System.currentTimeMillis());
            }
        }).start();
    }

    static synchronized void startMonitorTimer() {
        // Synchronized with onBackgroundCheck, so at most one timer runs and a second start is
        // ignored.
        if (monitorTimer != null) {
            return;
        }
        monitorTimer = new Timer(true);
        monitorTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                PowerStateMonitor.getInstance().checkInteractiveState();
                SdkState.getInstance().checkSessionExpiry();
                ScreenViewHistory.pruneScreenViews();
            }
        }, 0, 30000);
    }

    /** Stops the periodic checks. */
    static synchronized void onBackgroundCheck() {
        if (monitorTimer != null) {
            monitorTimer.cancel();
            // A cancelled Timer cannot be rescheduled, so clearing the field lets a later
            // startMonitorTimer create a fresh one.
            monitorTimer = null;
        }
    }
}
