/*
 * Declares the four callbacks that carry what is seen of one HTTP call; all four share the same
 * leading request fields and differ only in the extras at the end.
 */
package com.mivovan.android.finotescore;

/**
 * Receives what ApiCallTracker sees of each HTTP call (slots as in ApiCallDispatcher).
 */
interface ApiCallListener {
    void dispatchDelay(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime);

    void dispatchError(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Exception exception, Long endedAt);

    void dispatchDuplicateCall(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Long intervalMs);

    /**
     * statusCode is the only primitive slot here; every other value, including sizes and times, is
     * boxed and can be null.
     */
    void dispatchFullResponse(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Long endedAt, String responseHeaders, int statusCode, Long responseSize);
}
