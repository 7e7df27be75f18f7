/*
 * Detects a blocked main thread. The main looper records a timestamp every second, and a separate
 * background thread checks how old that timestamp has grown. frameTickTask refreshes lastTickTime
 * on the main thread. watchTask runs on the watcher HandlerThread, calls checkFrameSkip and
 * reschedules itself. When the tick is older than THRESHOLD_MS while the process counts as
 * foreground, the callback runs once. frameSkipped then holds off further callbacks until a fresh
 * tick appears. start() begins both loops.
 */
package com.mivovan.android.finotescore;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

/**
 * Main thread block detector.
 *
 */

final class FrameSkipWatcher {

    private final Handler mainHandler;
    private final Handler watcherHandler;
    private final Looper looper;
    private final HandlerThread watcherThread;
    /**
     * Executed on the watcher thread, not the main thread, whenever a new block is detected.
     */
    private final SyncTask callback;

    private final ActivityManager activityManager;

    public final static Integer THRESHOLD_MS = 5000;
    /**
     * Latch that keeps one block from being reported repeatedly. It is cleared once ticks are
     * fresh again or the app is in the background.
     */
    volatile boolean frameSkipped = false;
    private long lastTickTime;

    final Runnable frameTickTask = new Runnable() {
        @Override
        public void run() {
            // Written on the main thread and read by the watcher thread. While the main thread is
            // blocked, this value stops advancing.
            lastTickTime = SystemClock.uptimeMillis();
            mainHandler.postDelayed(this, 1000);

        }
    };

    final Runnable watchTask = new Runnable() {
        @Override
        public void run() {

            checkFrameSkip();
            // Schedules the next check for THRESHOLD_MS after the last tick. For example, a tick
            // at 10000 with now at 11200 gives 5000 + (10000 - 11200) = 3800 ms, so the check
            // lands at 15000. A tick already older than the threshold gives a negative delay, and
            // the check runs as soon as possible.
            watcherHandler.postDelayed(this,THRESHOLD_MS + (lastTickTime - SystemClock.uptimeMillis()));

        }
    };


    FrameSkipWatcher(Looper mainLooper, ActivityManager activityManager, SyncTask callback) {
        this.looper = mainLooper;
        this.callback = callback;
        this.mainHandler = new Handler(looper);
        this.activityManager = activityManager;
        // A separate thread, so checks keep running while the main looper is stuck.
        watcherThread = new HandlerThread("mivovan-frame-skip-watcher");
        watcherThread.start();
        watcherHandler = new Handler(watcherThread.getLooper());
    }

    private ActivityManager.RunningAppProcessInfo getMemoryState() {

        // API 16 and later can query this process's own state directly. Older versions search the
        // running-process list instead.
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.RunningAppProcessInfo memoryState = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(memoryState);

            return memoryState;
        }
        return findOwnProcessInfo();
    }

    /**
     * Returns the entry whose pid matches this process, or null when the list is null, the process
     * is not listed or a SecurityException is thrown.
     */
    private ActivityManager.RunningAppProcessInfo findOwnProcessInfo() {
        try {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
            if (runningProcesses == null) {
                return null;
            }
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (myPid == processInfo.pid) {
                    return processInfo;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }

    void start(){

        lastTickTime = SystemClock.uptimeMillis();
        mainHandler.post(frameTickTask);
        watcherHandler.postDelayed(watchTask, THRESHOLD_MS + (lastTickTime - SystemClock.uptimeMillis()));
    }


    void checkFrameSkip(){

        long timeTillNow = SystemClock.uptimeMillis() - lastTickTime;

        ActivityManager.RunningAppProcessInfo memoryState = getMemoryState();
        // Importance of 200 or lower (visible or more important) counts as foreground. Without
        // process info, the process is assumed to be in the foreground.
        Boolean inForeGround =  (memoryState!= null) ? Boolean.valueOf(memoryState.importance <= 200) :  Boolean.valueOf(true);

        // After a report, nothing new is reported until a tick within the threshold shows the main
        // thread has recovered.
        if (frameSkipped){
            if (timeTillNow <= THRESHOLD_MS){
                frameSkipped = false;
            }
            return;
        }

        if (!inForeGround){
            frameSkipped = false;
            return;
        }

        // For example, a tick that is 6200 ms old exceeds 5000 and fires the callback once.
        if (timeTillNow > THRESHOLD_MS){
            callback.execute();
            frameSkipped = true;
        }

    }

}
