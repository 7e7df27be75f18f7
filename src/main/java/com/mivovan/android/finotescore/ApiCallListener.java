package com.mivovan.android.finotescore;

/**
 * Receives what ApiCallTracker sees of each HTTP call (slots as in ApiCallDispatcher).
 */
interface ApiCallListener {
    void dispatchDelay(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize, Long startedAt, Long expectedTime);

    void dispatchError(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize, Long startedAt, Long expectedTime, Exception exception, Long endedAt);

    void dispatchDuplicateCall(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize, Long startedAt, Long expectedTime, Long endedAt);

    void dispatchFullResponse(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize, Long startedAt, Long expectedTime, Long endedAt, String responseHeaders, int statusCode, Long responseSize);
}
