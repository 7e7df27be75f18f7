/*
 * Connects the network-call dispatcher to event reporting: registerListener installs one static
 * ApiCallListener into the ApiCallDispatcher singleton, and that listener turns each dispatched
 * report into an EventReporter call. Delay and error reports go through static EventReporter
 * methods. Duplicate-call and full-response reports each use a newly created EventReporter.
 */
package com.mivovan.android.finotescore;

class ApiCallRegistrar
{
    /**
     * The one listener the dispatcher calls. It forwards to EventReporter. recordNetworkDelay,
     * recordDuplicateCall and sendHttpResponse take className before endpoint. raiseNetworkException keeps
     * endpoint first.
     */
    private static ApiCallListener listener = new ApiCallListener()
    {
        @Override
        public void dispatchDelay(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime)
        {
            // Written only when verbose logging is switched on in Logger.
            Logger.logVerbose("api_call _delay");
            EventReporter.recordNetworkDelay(className, endpoint, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime);
        }

        @Override
        public void dispatchError(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Exception exception, Long endedAt)
        {
            // The exception must be non-null, because its stack trace, simple class name and
            // message are all read here. ReportUtils packs the name and message into an error JSON
            // string, and endedAt moves to the last argument.
            EventReporter.raiseNetworkException(endpoint, className, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime, exception.getStackTrace(), ReportUtils.buildErrorJson(exception.getClass().getSimpleName(),exception.getMessage()), endedAt);
        }

        @Override
        public void dispatchDuplicateCall(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Long intervalMs)
        {
            new EventReporter().recordDuplicateCall(className, endpoint, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime, intervalMs);
        }

        @Override
        public void dispatchFullResponse(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Long endedAt,String responseHeaders,int statusCode,Long responseSize)
        {
          new EventReporter().sendHttpResponse(className, endpoint, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime, endedAt, responseHeaders, statusCode, responseSize);
        }
    };

    /**
     * Calling it again installs the same listener object, so repeated registration still leaves
     * one listener in place.
     */
    static void registerListener() throws Exception
    {
        ApiCallDispatcher.getInstance().setListener(listener);
    }
}
