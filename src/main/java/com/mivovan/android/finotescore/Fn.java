/*
 * Public entry point of the library, through which apps start it, switch logging and features, and
 * send calls, issues, exceptions, markers and network timings to the internal reporters. init
 * wires the pieces together: it queues setup work on AsyncRunner, listens for connectivity changes
 * and registers lifecycle callbacks. The marker and reporting methods then feed MemoryMonitor,
 * ReflectiveInvoker and EventReporter. The configuration methods only set flags on the shared
 * SdkState and Logger singletons, so they affect whatever work reads those flags next.
 */
package com.mivovan.android.finotescore;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

public final class Fn {
    /**
     * Both steps share one try, so if updateSessionTime throws, the ping is not scheduled and the
     * exception is only logged.
     */
    static void startServices() {
        try {
            AsyncRunner.updateSessionTime();
            RegistrationManager.schedulePingAfterDelay();
        } catch (Exception ignore) {
            Logger.logException(ignore);
        }
    }

    private static String currentStackTrace() {
        // When ApiUrlPatterns.isTracking() is false, no stack is captured and ReportUtils receives
        // null instead.
        return ReportUtils.stackTraceWithoutHook(ApiUrlPatterns.isTracking() ? Thread.currentThread().getStackTrace() : null);
    }

    /**
     * Invokes a static method by name through ObservableCaller, with a null target and the static
     * flag set. A null name or class is logged and yields null without any call.
     */
    public static Object call(String methodName, Class c, Object... params) {
        if (methodName == null || c == null) {
            Logger.logError("Static method invocation failed");
            Logger.logWarning("id or class is NULL");
            Logger.logError("id : " + methodName);
            Logger.logError("class : " + c);
            return null;
        }
        return ObservableCaller.callMethod(true, c, null, methodName, currentStackTrace(), params);
    }

    public static Object call(String methodName, Object target, Object... params) {
        if (methodName == null || target == null) {
            Logger.logError("static_invocation_fail");
            Logger.logWarning("id_or_object NULL");
            Logger.logError("id : " + methodName);
            Logger.logError("class : " + target);
            return null;
        }
        // The class passed on is the target's runtime class.
        return ObservableCaller.callMethod(false, target.getClass(), target, methodName, currentStackTrace(), params);
    }

    public static void catchUnCaughtExceptions() {
        CrashHandlerInstaller.install();
        Logger.logVerbose("Global crashes will now be caught");
    }

    @Deprecated
    public static void collectStack() {
        SdkState.getInstance().setAnalyticsEnabled(true);
    }

    public static void dryRun() {
        SdkState.getInstance().setDryRun(true);
        Logger.logWarning("dry_run active");
    }

    public static void enableFrameDetection() {
        try {
            MemoryMonitor.startAnrWatchdog();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void end(final Feature feature) {
        // The recording is posted to the main looper, so it runs later on the main thread whatever
        // thread calls end. This overload passes Fn.class as the observed value.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                new FeatureRecorder().observeReturnValue(feature, Fn.class);
            }
        });
    }

    public static void end(final Feature feature, final Object value) {
        // The try only guards building the Handler and posting. An exception thrown inside run()
        // happens later on the main thread and is not caught here.
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    new FeatureRecorder().observeReturnValue(feature, value);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void exMemObs() {
        SdkState.getInstance().setSyncEnabled(false);
        MemoryMonitor.onBackgroundCheck();
    }

    public static void excludeStack() {
        SdkState.getInstance().setAnalyticsEnabled(false);
    }

    public static void init(Application application) {
        // A null application is logged and ignored, and the library is left uninitialised.
        if (application == null) {
            Logger.logError("Application object is NULL in init()");
            return;
        }
        // One try covers every step, so an exception partway leaves later steps unregistered, such
        // as the connectivity receiver and the lifecycle callbacks.
        try {
            setActivityMarker("APP", AppStateMessages.getAppStartedMessage());
            AsyncRunner.initialize(application);
            AsyncRunner.cancelTask(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The setup steps run in this order inside one try. If one of them throws, the
                    // rest are skipped and the exception is only logged.
                    try {
                        RegistrationManager.applyServerDomain();
                        SdkState.getInstance().clearUniqueTypes();
                        EventRegistry.clearEvents();
                        ScreenViewHistory.pruneScreenViews();
                        ApiCallRegistrar.registerListener();
                        MemoryMonitor.startMonitorTimer();
                        RegistrationManager.registerDevice();
                        ApiUrlPatterns.loadApiRules();
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
            application.registerReceiver(new BroadcastReceiver() {
                @Override // android.content.BroadcastReceiver
                public void onReceive(Context context, Intent intent) {
                    Logger.logVerbose("Network broadcast");
                    boolean networkConnected = AppEnvironment.isNetworkConnected();
                    Logger.logVerbose("network available " + networkConnected);
                    // Every connectivity broadcast adds a marker, whether the network came back or
                    // went away.
                    Fn.setActivityMarker("APP", networkConnected ? AppStateMessages.formatNetworkRestoredMessage(new Object[0]) : AppStateMessages.formatNetworkUnavailableMessage(new Object[0]));
                    if (!networkConnected) {
                        return;
                    }
                    // On an unregistered device outside debug mode, registration is queued and the
                    // method returns, so pending tickets are not synced on this broadcast.
                    if (!PreferenceStore.getInstance().isDeviceRegistered() && !SdkState.getInstance().isDebug()) {
                        AsyncRunner.cancelTask(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                try {
                                    RegistrationManager.registerDevice();
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }
                        });
                        return;
                    }
                    Logger.logVerbose("ticket_pending check");
                    // Ticket sync is posted only once EventRegistry reports that it has started.
                    if (!EventRegistry.isStarted()) {
                        return;
                    }
                    Logger.logVerbose("ticket_pending pass");
                    AsyncRunner.postTask(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            try {
                                Logger.logVerbose("ticket_pending sync");
                                new TicketSyncer().startSync();
                            } catch (Exception e2) {
                                Logger.logException(e2);
                            }
                        }
                    });
                }
            }, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            // Registered last, so lifecycle tracking starts only if every earlier step succeeded.
            application.registerActivityLifecycleCallbacks(LifecycleTracker.lifecycleCallbacks);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Deprecated
    public static void init(Application application, boolean withoutMemory, boolean ignored) {
        // Both flags are ignored, and this overload behaves exactly like init(application).
        init(application);
    }

    public static void listenForIssue(IssueFoundListener listener) {
        IssueDispatcher.getInstance().setListener(listener);
        Logger.logVerbose("Issue listener registered");
    }

    public static void log() {
        Logger.getInstance().setVerboseEnabled(true);
        Logger.getInstance().setInfoEnabled(true);
        Logger.getInstance().setErrorEnabled(true);
        Logger.getInstance().setWarningEnabled(true);
    }

    @Deprecated
    public static void logError(boolean local) {
        // A single flag drives both the error and the warning level.
        Logger.getInstance().setErrorEnabled(local);
        Logger.getInstance().setWarningEnabled(local);
    }

    public static void onNetworkCallCompleted(String url, String requestType, String contentType, String request, int responseCode, Long requestStartTime, Long requestEndTime, Long responseStartTime, Long responseEndTime, Long contentLength) {
        // requestType falls back to url when it is null. The positional nulls go to EventReporter
        // unset. responseCode and requestEndTime are passed last, out of the order of this
        // method's parameters.
        new EventReporter().sendHttpResponse(requestType == null ? url : requestType, url, contentType, request, null, null, requestStartTime, responseStartTime, responseEndTime, contentLength, null, responseCode, requestEndTime);
    }

    public static void reportException(Object callingClass, Exception e, byte severity) {
        // With a null caller the report silently does nothing.
        if (callingClass == null) {
            return;
        }
        ReflectiveInvoker.reportException(callingClass, e, severity);
    }

    public static void reportIssue(Object callingClass, String description, byte severity) {
        // Returns silently when either argument is null. Otherwise the message is sent with the
        // current stack, or with null when tracking is off.
        if (callingClass == null || description == null) {
            return;
        }
        ReflectiveInvoker.reportMessage(callingClass, description, severity, currentStackTrace());
    }

    public static void setActivityMarker(Object owner, String value) {
        if (owner == null) {
            return;
        }
        // ReportUtils truncates the value to a limit of 512 before it is reported, and
        // ReportUtils.getClassName supplies the owner's name.
        MemoryMonitor.reportMemoryUsage(ReportUtils.getClassName(owner), ReportUtils.truncate(value, 512), System.currentTimeMillis());
    }

    public static void setActivityMarker(String owner, String value) {
        if (owner == null) {
            return;
        }
        MemoryMonitor.reportMemoryUsage(owner, ReportUtils.truncate(value, 512), System.currentTimeMillis());
    }

    public static void start(final Feature id, final Object... params) {
        try {
            // As with end, the recording is posted to the main thread, and the try only guards the
            // posting.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    new FeatureRecorder().recordCall(id, params);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void updateUserDataWithUniqueIdentifier(String uniqueIdentifier) {
        UserIdUpdater.submitUserId(uniqueIdentifier);
    }

    public void test() {
        // Sends a fixed issue with severity 2 through reportIssue, so it goes through the same
        // null checks and stack capture.
        reportIssue(this, "Test Issue", (byte) 2);
    }
}
