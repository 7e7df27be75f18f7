package com.mivovan.android.finotescore;

/**
 * Singleton that forwards network call callbacks to one listener. With no listener set, every
 * dispatch call does nothing.
 */
class ApiCallDispatcher
{
    private static ApiCallDispatcher instance;

    /**
     * The unlocked check is repeated inside the synchronized createInstance, so only one
     * dispatcher is built.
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

    private static synchronized void createInstance()
    {
        if (instance == null)
        {
            instance = new ApiCallDispatcher();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns dispatching off.
     */
    void setListener(ApiCallListener apiCallListener)
    {
        listener = apiCallListener;
    }

    void dispatchDelay(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize,Long startedAt, Long expectedTime)
    {
        if (listener != null)
        {
            listener.dispatchDelay(functionName, className, endpoint, path, method, requestHeaders, requestSize, startedAt, expectedTime);
        }
    }

    /**
     * The listener set by ApiCallRegistrar reads the exception's stack trace, so with it
     * registered a null exception throws.
     */
    void dispatchError(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize, Long startedAt, Long expectedTime, Exception exception, Long endedAt)
    {
        if (listener != null)
        {
            listener.dispatchError(functionName,className,endpoint,path,method,requestHeaders,requestSize,startedAt,expectedTime,exception,endedAt);
        }
    }

    void dispatchDuplicateCall(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize, Long startedAt, Long expectedTime, Long endedAt)
    {
        if (listener != null)
        {
            listener.dispatchDuplicateCall(functionName,className,endpoint,path,method,requestHeaders,requestSize,startedAt,expectedTime,endedAt);
        }
    }

    void dispatchFullResponse(String functionName, String className, String endpoint, String path, String method, String requestHeaders, Long requestSize, Long startedAt, Long expectedTime, Long endedAt,String responseHeaders,int statusCode,Long responseSize)
    {
        if (listener != null)
        {
            listener.dispatchFullResponse(functionName,className,endpoint,path,method,requestHeaders,requestSize,startedAt,expectedTime,endedAt,responseHeaders,statusCode,responseSize);
        }
    }
    /**
     * Starts null until setListener is called.
     */
    private ApiCallListener listener;
}
