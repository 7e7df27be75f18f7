/*
 * OkHttp interceptor that wraps each request in a fresh ApiCallTracker, records the outcome and
 * returns the response unchanged.
 */
package com.mivovan.android.finotescore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class FNTInterceptor implements Interceptor {
    protected Long timeOut = null;

    FNTInterceptor setTimeOut(long timeOut) {
        this.timeOut = Long.valueOf(timeOut);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.logVerbose("[api_detected]");
        Request request = chain.request();
        ApiCallTracker tracker = new ApiCallTracker();
        tracker.onRequest(request, this.timeOut);
        tracker.startTracking();
        try {
            tracker.response = chain.proceed(request);
        } catch (Exception e) {
            // The exception is recorded and then rethrown, so the OkHttp chain still sees the
            // failure. The finally block marks the tracker finished on both paths.
            tracker.trackError(e);
            throw e;
        } finally {
            tracker.finished = true;
        }
        if (tracker.response == null) {
            return tracker.response;
        }
        tracker.reportResponse();
        return tracker.response;
    }
}
