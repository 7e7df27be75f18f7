/*
 * Turns monitored events into issue reports by choosing an issue builder, filling it and calling
 * raise. Most recorders queue that work on AsyncRunner so the calling thread returns at once.
 * reportException, recordMemoryLeak, recordFrameSkip, recordSlowScreen and raiseGenericException
 * instead raise on the caller's thread. Events kept in EventRegistry under a byte activity-stack
 * id link calls to their results: scheduleAsyncResponse checks after a delay whether an expected
 * follow-up call happened, and reportException attaches an exception to the registered event. The
 * network helpers format a message from the HTTP method and endpoint and pass request and response
 * details to NetworkIssueBuilder.
 */
package com.mivovan.android.finotescore;

import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

class EventReporter {
    /**
     * Arms a one-shot Timer that fires after delay milliseconds. It then raises a no-response
     * issue for the event registered under activityStackId, unless EventRegistry has seen a call
     * to the event's next function and class since the event started.
     */
    static void scheduleAsyncResponse(final byte activityStackId, final byte severity, final long delay, final String params, final String returnValue, final String returnValueType, final long returnValueSize) {
        try {
            final Timer timer;
            (timer = new Timer()).schedule(new TimerTask() {
                public void run() {
                    // Each call creates its own Timer, so cancelling it first ends that Timer's
                    // background thread.
                    timer.cancel();
                    Logger.logVerbose("[_async_response_call]");
                    Event event = EventRegistry.findEvent(activityStackId);
                    if (event != null) {
                        // A matching recent event means the expected response arrived, so nothing
                        // is raised and the event stays registered.
                        if (EventRegistry.hasRecentEvent(event.getNextFunctionId(), event.getNextClassName(), event.getStartedAt()))
                            return;
                        new NoResponseIssue(event.getId()).raiseNoResponseIssue(event.getNextFunctionId(), event.getStartedAt(), severity, params, returnValue, returnValueType, returnValueSize, delay);
                        // The event is removed only after the issue is raised, so a later check
                        // for the same id finds nothing.
                        EventRegistry.removeEvent(event);
                    }
                }
            }, delay);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Reports an exception against the event registered for activityStackId, and does nothing when
     * no event is registered. The type and message come from the root cause of e. The line number
     * and trace text come from stackRefs as given, whose first frame supplies the line, or -1 when
     * it is empty.
     */
    static void reportException(byte activityStackId, JSONArray params, Exception e, StackTraceElement[] stackRefs, Long startTime) {
        Throwable mainException = ThrowableUtils.getRootCause(e);
        Event currentEvent = EventRegistry.findEvent(activityStackId);
        if (currentEvent == null) {
            return;
        }
        try {
            new ExceptionIssueBuilder(activityStackId).withExceptionLineNumber(ReportUtils.getLineNumber(stackRefs)).fillFunctionIssue(params, ReportUtils.buildErrorJson(mainException.getClass().getSimpleName(), mainException.getMessage()), ReportUtils.stackTraceToString(stackRefs), currentEvent.getStartedAt(), startTime, PerformanceMessages.formatThrownMessage(mainException.getClass().getSimpleName(), currentEvent.getFunctionName())).raise();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Trim-memory and low-memory issues are built inside a task queued on AsyncRunner, and the
     * caller gets nothing back.
     */
    static void recordTrimMemory(final Object instance, final int level, final Long start) {
        AsyncRunner.queueCallable(new Callable() {
            public Object call() throws Exception {
                new IssueBuilder().withTrimMemoryIssue(instance, level, start).raise();
                return null;
            }
        });
    }

    static void recordLowMemory(final Object instance, final Long start) {
        AsyncRunner.queueCallable(new Callable() {
            public Object call() throws Exception {
                new IssueBuilder().withLowMemoryIssue(instance, start).raise();
                return null;
            }
        });
    }

    /**
     * Queues a network-delay issue; its message is built from method and endpoint inside the
     * queued task.
     */
    static void recordNetworkDelay(final String className, final String endpoint, final String path, final String method, final String requestHeaders, final String requestBody, final Long requestSize, final Long startedAt, final Long expectedTime) {
        AsyncRunner.queueCallable(new Callable() {
            public Object call() throws Exception {
                String msg = PerformanceMessages.formatNetworkDelayMessage(method, endpoint);
                new NetworkIssueBuilder().configureNetworkRequest(PerformanceMessages.networkDelayCode(), msg, className, endpoint, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime).raise();
                return null;
            }
        });
    }

    /**
     * These three raise synchronously and return true once raise returns. An exception from a
     * builder passes on to the caller.
     */
    static boolean recordMemoryLeak(String location, long usedMemory, long allocatedMemory, Long detectedAt) {
        new MemoryLeakIssueBuilder().configureMemoryLeak(location, usedMemory, allocatedMemory, detectedAt).raise();
        return true;
    }

    static boolean recordFrameSkip(String location, long blockedMs, Long occurrenceTime) {
        new TypedIssueBuilder().describeOccurrence(location, blockedMs, occurrenceTime).raise();
        return true;
    }

    static boolean recordSlowScreen(String componentName, Long start, Long end) {
        new IssueBuilder().withDurationIssue(componentName, start, end).raise();
        return true;
    }

    /**
     * Returns true as soon as the work is queued, before the issue is built.
     */
    static boolean recordCustomIssue(final String className, final String description, final Long occurrenceTime, final byte severity, final String stacktrace) {
        AsyncRunner.queueCallable(new Callable() {
            public Object call() throws Exception {
                // The issue key is className, a dot and the 64-character hex SHA-256 of
                // description, e.g. "f1." followed by 64 hex digits.
                new CustomIssueBuilder().setIssueFields(PerformanceMessages.customIssueCode(),
                        className + "." +
                                ReportUtils.sha256(description), description, occurrenceTime, severity, stacktrace).raise();
                return null;
            }
        });
        return true;
    }

    /**
     * Returns false on every path: when the issue is queued, when a marker is set instead and when
     * an exception is caught.
     */
    static boolean raiseNetworkException(final String url, final String location, final String queryParams, final String method, final String headers, final String body, final Long bodySize, final Long startedAt, final Long timeout, final StackTraceElement[] stackTrace, final JSONObject e, final Long endedAt) {
        try {
            // A timeout while the device has no connection is recorded as a marker instead of an issue.
            if (ReportUtils.getEventType(e).equals(SocketTimeoutException.class.getSimpleName()) && !AppEnvironment.isNetworkConnected()) {
                Fn.setActivityMarker("APP", AppStateMessages.formatNetworkUnavailableMessage(new Object[0]));
                return false;
            }
            com.mivovan.android.finotescore.AsyncRunner.queueCallable(new Callable() {
                public Object call() throws Exception {
                    // Severity byte 1 is passed, and the message combines the method, the URL and
                    // the exception type from e's "type" key.
                    new ExceptionIssueBuilder().withExceptionLineNumber(ReportUtils.getLineNumber(stackTrace)).fillNetworkIssue(url, queryParams, method, headers, body, bodySize, timeout, PerformanceMessages.networkFailureCode(), location, e, ReportUtils.stackTraceToString(stackTrace), startedAt, endedAt, (byte) 1, IssueMessages.formatFailureWithExceptionMessage(method, url, ReportUtils.getEventType(e))).raise();
                    Logger.logVerbose("raise_n/w_generic_exception");
                    return null;
                }
            });
            return false;
        } catch (Exception ex) {
            Logger.logException(ex);
            return false;
        }
    }

    /**
     * Queues an issue for an exception thrown in a callback, keeping only stack frames outside the
     * com.mivovan.android.finotescore package, and returns true once queued.
     */
    static boolean raiseException(final String functionId, final JSONObject e, final StackTraceElement[] stackTraceElements, final Long startTime, final byte returnType) {
        AsyncRunner.queueCallable(new Callable() {
            public Object call() throws Exception {
                new ExceptionIssueBuilder().withExceptionLineNumber(ReportUtils.getLineNumber(stackTraceElements)).fillEventIssue(PerformanceMessages.thrownInCallbackCode(), functionId, null, e, ReportUtils.stackTraceExcludingLibrary(stackTraceElements), null, startTime, returnType, PerformanceMessages.formatThrownInCallbackMessage(ReportUtils.getEventType(e), functionId)).raise();
                return null;
            }
        });
        return true;
    }

    /**
     * Raises an app-crash issue on the caller's thread with the full stack trace, using e's "type"
     * both as the function name and in the message. Returns true on success and false after
     * logging a failure.
     */
    static boolean raiseGenericException(final StackTraceElement[] stackTraceElements, final JSONObject e, final Long elapsedTime) {
        try {
            new ExceptionIssueBuilder().withExceptionLineNumber(ReportUtils.getLineNumber(stackTraceElements)).fillEventIssue(PerformanceMessages.appCrashCode(), ReportUtils.getEventType(e), null, e, ReportUtils.stackTraceToString(stackTraceElements), null, elapsedTime, (byte) 0, PerformanceMessages.formatAppCrashMessage(ReportUtils.getEventType(e))).raise();
            Logger.logVerbose("raise_generic_exception");
            return true;
        } catch (Exception ex) {
            Logger.logException(ex);
            return false;
        }
    }

    void recordDuplicateCall(final String className, final String endpoint, final String path, final String method, final String requestHeaders, final String requestBody, final Long requestSize, final Long startedAt, final Long expectedTime, final Long intervalMs) {
        // Queued like the other network recorders. The message combines method, endpoint and intervalMs.
        com.mivovan.android.finotescore.AsyncRunner.queueCallable(new Callable() {
            public Object call() throws Exception {
                String component = PerformanceMessages.formatDuplicateCallMessage(method, endpoint, intervalMs);
                new NetworkIssueBuilder().configureNetworkRequest(PerformanceMessages.duplicateCallCode(), component, className, endpoint, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime).raise();
                return null;
            }
        });
    }

    void sendHttpResponse(final String className, final String endpoint, final String path, final String method, final String requestHeaders, final String requestBody, final Long requestSize, final Long startedAt, final Long expectedTime, final Long endedAt, final String responseHeaders, final int statusCode, final Long responseSize) {
        // Status codes from 200 to 398 are not reported.
        if (statusCode > 199 && statusCode < 399) {
            return;
        }
        com.mivovan.android.finotescore.AsyncRunner.queueCallable(new Callable() {
            public Object call() throws Exception {
                NetworkIssueBuilder networkIssueBuilder;
                // Codes below 200, such as 0, count as a failed request. Codes of 399 and above,
                // such as 404, are reported with the code in the message as "404".
                if (statusCode < 200) {
                    String msg = PerformanceMessages.formatNetworkFailureMessage(method, endpoint);
                    networkIssueBuilder = new NetworkIssueBuilder().configureNetworkResponse(PerformanceMessages.networkFailureCode(), msg, className, endpoint, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime, endedAt, responseHeaders, statusCode, responseSize);
                } else {
                    String _msg = PerformanceMessages.formatNetworkStatusMessage(method, endpoint, String.valueOf(statusCode));
                    networkIssueBuilder = new NetworkIssueBuilder().configureNetworkResponse(PerformanceMessages.networkStatusCode(), _msg, className, endpoint, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime, endedAt, responseHeaders, statusCode, responseSize);
                }
                networkIssueBuilder.raise();
                return null;
            }
        });
    }
}
