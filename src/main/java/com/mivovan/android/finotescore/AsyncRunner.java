package com.mivovan.android.finotescore;

import android.app.Application;

import java.util.concurrent.Callable;

/**
 * Runs the SDK's work on SdkState's single-thread executors.
 */
class AsyncRunner {
    static void initialize(Application application) {
        SdkState.getInstance().setApplication(application);
    }

    static void updateSessionTime() {
        SdkState.getInstance().setLastSessionTime(System.currentTimeMillis());
    }

    /** Runs the task on the primary executor. */
    static void cancelTask(Runnable task) {
        SdkState.getInstance().runOnPrimary(task);
    }

    static void postTask(Runnable task) {
        SdkState.getInstance().runOnSecondary(task);
    }

    /** Runs the callable and waits for it. */
    static void queueCallable(Callable callable) {
        SdkState.getInstance().callOnCallable(callable);
    }

    static void postCallable(Callable callable) {
        SdkState.getInstance().callOnPrimary(callable);
    }
}
