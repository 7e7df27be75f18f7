/*
 * Process-wide singleton that forwards four kinds of network-call reports (delay, error, duplicate
 * call, full response) to a single ApiCallListener, passing every argument through in the same
 * order. The listener is installed with setListener, which ApiCallRegistrar.registerListener
 * calls. Until then, every dispatch call is silently dropped.
 */
package com.mivovan.android.finotescore;

class ApiCallDispatcher
{
    private static ApiCallDispatcher instance;

    /**
     * Checks without locking first, and takes the synchronized createInstance path only when the
     * instance is still missing.
     */
    static ApiCallDispatcher getInstance()
    {
        if (instance == null)
        {
            createInstance();
        }
        return instance;
    }

    private ApiCallDispatcher()
    {

    }

    /**
     * Synchronized and re-checks for null, so two threads racing through getInstance still create
     * a single instance.
     */
    private static synchronized void createInstance()
    {
        if (instance == null)
        {
            instance = new ApiCallDispatcher();
        }
    }

    /**
     * Replaces any earlier listener, since only one listener is held at a time.
     */
    void setListener(ApiCallListener apiCallListener)
    {
        listener = apiCallListener;
    }

    void dispatchDelay(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize,Long startedAt, Long expectedTime)
    {
        if (listener != null)
        {
            listener.dispatchDelay(endpoint, className, path, method, requestHeaders, requestBody, requestSize, startedAt, expectedTime);
        }
    }

    void dispatchError(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Exception exception, Long endedAt)
    {
        if (listener != null)
        {
            listener.dispatchError(endpoint,className,path,method,requestHeaders,requestBody,requestSize,startedAt,expectedTime,exception,endedAt);
        }
    }

    void dispatchDuplicateCall(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Long intervalMs)
    {
        if (listener != null)
        {
            listener.dispatchDuplicateCall(endpoint,className,path,method,requestHeaders,requestBody,requestSize,startedAt,expectedTime,intervalMs);
        }
    }

    void dispatchFullResponse(String endpoint, String className, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Long endedAt,String responseHeaders,int statusCode,Long responseSize)
    {
        if (listener != null)
        {
            listener.dispatchFullResponse(endpoint,className,path,method,requestHeaders,requestBody,requestSize,startedAt,expectedTime,endedAt,responseHeaders,statusCode,responseSize);
        }
    }
    /**
     * Null until setListener runs; each dispatch method tests it before forwarding.
     */
    private ApiCallListener listener;
}
