/*
 * Captures one OkHttp request's fields in onRequest, then reports on them through
 * ApiCallDispatcher. startTracking flags a repeat of the same method and URL and arms a one-shot
 * timer for the timeout, while trackError and reportResponse send the outcome. Every report reads
 * the fields set by onRequest, so it must run first. finished must be set once the call ends, or
 * the timer still reports a delay. It is read on the timer thread, hence volatile. response must
 * be set before reportResponse.
 */
package com.mivovan.android.finotescore;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Follows one OkHttp call for FNTInterceptor: a repeat of the same call within 7 s, a call still
 * running after its timeout, a failure, and the response.
 */
class ApiCallTracker {
    Response response;
    volatile boolean finished;
    private String url, location, query, method, headers, body;
    private Long size, startedAt, timeout;

    void onRequest(Request request, Long timeout) {
        this.timeout = timeout;
        url = request.url().toString();
        location = request.url().host() + request.url().encodedPath();
        query = request.url().query();
        method = request.method();
        headers = ReportUtils.sanitizeHeaders(request.headers());
        try {
            // Writing the body into a buffer yields both its byte size and its text. Without a
            // body, size and body stay null in every report, and a failure here is only logged.
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                size = buffer.size();
                body = ReportUtils.truncateToMax(buffer.readUtf8());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    void startTracking() {
        startedAt = System.currentTimeMillis();
        String key = method + " " + url;
        // Pruning before the read, then recording this start, means the next identical call
        // measures its gap from now; last > 0 means an earlier entry was still kept.
        EventRegistry.pruneCallTimes();
        long last = EventRegistry.getCallTime(key);
        EventRegistry.recordCallTime(key);
        if (last > 0) {
            ApiCallDispatcher.getInstance().dispatchDuplicateCall(url, location, query, method, headers, body, size, startedAt, timeout, startedAt - last);
        }
        if (timeout == null) {
            return;
        }
        // Daemon timer, so a pending check does not keep the process alive; it cancels itself
        // after its single run.
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!finished) {
                    ApiCallDispatcher.getInstance().dispatchDelay(url, location, query, method, headers, body, size, startedAt, timeout);
                }
                timer.cancel();
            }
        }, timeout);
    }

    void trackError(Exception e) {
        ApiCallDispatcher.getInstance().dispatchError(url, location, query, method, headers, body, size, startedAt, timeout, e, System.currentTimeMillis());
    }

    void reportResponse() {
        ApiCallDispatcher.getInstance().dispatchFullResponse(url, location, query, method, headers, body, size, startedAt, timeout,
                System.currentTimeMillis(), ReportUtils.sanitizeHeaders(response.headers()), response.code(),
                response.body() == null ? null : response.body().contentLength());
    }
}
