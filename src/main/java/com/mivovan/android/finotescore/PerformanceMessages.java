/*
 * Supplies the byte type codes stored on issues and the '%' templates for their short
 * descriptions, with one format method per template. MemoryLeakIssueBuilder, for example, sets
 * memoryLeakCode as an issue's type and fills memoryLeakMessage for its description. Unlike the
 * other message classes, the formatter here resumes its '%' search after each inserted value.
 */
package com.mivovan.android.finotescore;

class PerformanceMessages
{
    /**
     * Each code method returns a distinct fixed byte that identifies one kind of issue when set as
     * its type.
     */
    static byte customIssueCode()
    {
        return 1;
    }

    static byte nullReturnCode()
    {
        return 2;
    }

    static byte returnCode()
    {
        return 3;
    }

    static byte unexpectedReturnCode()
    {
        return 4;
    }

    static byte slowExecutionCode()
    {
        return 5;
    }

    static byte slowScreenCode()
    {
        return 6;

    }

    static byte notCalledCode()
    {
        return 7;
    }

    static byte lowMemoryCode()
    {
        return 9;
    }

    static byte thrownCode()
    {
        return 10;
    }

    static byte appCrashCode()
    {
        return 11;
    }

    static byte thrownInCallbackCode()
    {
        return 12;
    }

    static byte networkStatusCode()
    {
        return 13;
    }

    static byte networkFailureCode()
    {
        return 14;
    }

    static byte networkDelayCode()
    {
        return 15;
    }

    static byte trimMemoryCode()
    {
        return 16;
    }

    static byte memoryLeakCode()
    {
        return 17;
    }

    static byte duplicateCallCode()
    {
        return 18;
    }

    static byte frameSkipCode()
    {
        return 19;
    }

    private static String nullReturnMessage = "Function '%' returns null";
    private static String functionReturnMessage = "Function '%' returns %";
    /**
     * Same text as functionReturnMessage, so formatReturnMessage and formatUnexpectedReturnMessage
     * give the same output for the same values.
     */
    private static String functionReturnTypeMessage = "Function '%' returns %";
    private static String slowExecutionMessage = "Function '%' execution took unusually long time";
    private static String slowScreenMessage = "'%' screen took a long time to load";
    private static String notCalledMessage = "Function '%' did not get called within the expected time frame";
    private static String delayedCallMessage = "Delayed calling of function with id '%' after '%'";
    private static String lowMemoryMessage = "Low memory warning in %";
    private static String thrownInMessage = "% thrown in '%'";
    private static String appCrashMessage = "App crashed with %";
    /**
     * Same text as thrownInMessage; the two kinds differ only by their codes, thrownCode and
     * thrownInCallbackCode.
     */
    private static String thrownInCallbackMessage = "% thrown in '%'";
    private static String networkStatusMessage = "% on % responded with % status code";
    private static String networkFailureMessage = "% on % failed";
    private static String networkDelayMessage = "% on % got delayed";
    private static String trimMemoryMessage = "Trim memory warning reported from % with % level";
    private static String longDelayMessage = "Function '%' is experiencing long delay";
    /**
     * Built once when the class loads. String.valueOf(60.0) yields "60.0", so the finished
     * template carries a third '%' right after it. The formatter fills only the first two, with
     * allocated bytes first and used bytes second. With 1000 and 700 the text reads "allocated
     * 1000 bytes, ... hit 700 bytes, which is 60.0% or above".
     */
    private static String memoryLeakMessage = "You app is allocated % bytes, but memory usage kept on increasing and hit % bytes, which is "+String.valueOf(60.0)+"% or above the allocated memory. This could probably indicate a memory leak";
    /**
     * Example: ("POST", "/login", 250) gives "Duplicate API call made for POST request on /login
     * within 250 milliseconds".
     */
    private static String duplicateCallMessage = "Duplicate API call made for % request on % within % milliseconds";
    private static String frameSkipMessage = "Skip in frames detected, UI thread was blocked for % milliseconds, possible ANR";

    /**
     * Each value replaces the first '%' after the previously inserted value, and the search
     * resumes after each inserted value. A '%' inside an inserted value is therefore kept as text.
     * If there are more values than '%' marks, indexOf returns -1 and replace throws
     * StringIndexOutOfBoundsException. If there are fewer, the remaining '%' marks are left as
     * text. A null value becomes "null". Example: ("Function '%' returns %", "f", 3) gives
     * "Function 'f' returns 3".
     */
    private static String formatMessage(String messageTemplate, Object ... values)
    {
        StringBuffer messageBody = new StringBuffer(messageTemplate);

        // Example with a '%' inside a value: ("Function '%' returns %", "50%", 3) gives "Function
        // '50%' returns 3", because the second search starts after "50%".
        int index = 0;
        for (Object value:values)
        {
            index = messageBody.indexOf("%",index);
            String text = String.valueOf(value);
            messageBody.replace(index, index+1, text);
            index += text.length();
        }
        return messageBody.toString();
    }

    static String formatNullReturnMessage(Object ... values)
    {
        return formatMessage(nullReturnMessage,values);
    }

    static String formatReturnMessage(Object ... values)
    {
        return formatMessage(functionReturnMessage,values);
    }

    static String formatUnexpectedReturnMessage(Object ... values)
    {
        return formatMessage(functionReturnTypeMessage,values);
    }

    static String formatSlowExecutionMessage(Object ... values)
    {
        return formatMessage(slowExecutionMessage,values);
    }

    static String formatSlowScreenMessage(Object ... values)
    {
        return formatMessage(slowScreenMessage,values);
    }

    static String formatNotCalledMessage(Object ... values)
    {
        return formatMessage(notCalledMessage,values);
    }

    static String formatLowMemoryMessage(Object ...values)
    {
        return formatMessage(lowMemoryMessage, values);
    }

    /**
     * Example: ("NullPointerException", "load") gives "NullPointerException thrown in 'load'".
     */
    static String formatThrownMessage(Object ... values)
    {
        return formatMessage(thrownInMessage, values);
    }

    static String formatAppCrashMessage(Object ... values)
    {
        return formatMessage(appCrashMessage,values);
    }

    static String formatThrownInCallbackMessage(Object ... values)
    {
        return formatMessage(thrownInCallbackMessage,values);
    }

    /**
     * Example: ("GET", "/users", 500) gives "GET on /users responded with 500 status code".
     */
    static String formatNetworkStatusMessage(Object ... values)
    {
        return formatMessage(networkStatusMessage, values);
    }

    static String formatNetworkFailureMessage(Object ... values)
    {
        return formatMessage(networkFailureMessage, values);
    }

    static String formatNetworkDelayMessage(Object ... values)
    {
        return formatMessage(networkDelayMessage, values);
    }

    /**
     * Example: ("MainActivity", 60) gives "Trim memory warning reported from MainActivity with 60
     * level".
     */
    static String formatTrimMemoryMessage(Object ... values)
    {
        return formatMessage(trimMemoryMessage, values);
    }

    static String formatMemoryLeakMessage(Object ... values)
    {
        return formatMessage(memoryLeakMessage, values);
    }

    static String formatDuplicateCallMessage(Object ... values)
    {
        return formatMessage(duplicateCallMessage, values);
    }

    /**
     * Example: 700 gives "Skip in frames detected, UI thread was blocked for 700 milliseconds,
     * possible ANR".
     */
    static String formatFrameSkipMessage(Object ... values)
    {
        return formatMessage(frameSkipMessage, values);
    }
}
