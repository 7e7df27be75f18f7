/*
 * Holds issue description templates and fills their '%' marks with the given values.
 */
package com.mivovan.android.finotescore;

class IssueMessages
{
    private static String unexpectedReturnValueMessage = "Function '%' did not return an expected return value";
    private static String trimMemoryMessage = "Trim memory warning reported from %";
    private static String failureWithExceptionMessage = "% on % failed with % exception";
    private static String highMemoryUsageMessage = "Your app is experiencing unusually high memory usage" ;
    private static String skippedFramesMessage = "Skipped multiple frames";

    /**
     * Follows the same rule as in AppStateMessages: each value takes the first '%' left, searching
     * from the start, and more values than marks makes replace throw. Example:
     * formatFailureWithExceptionMessage("GET", "/items", "IOException") gives "GET on /items
     * failed with IOException exception".
     */
    private static String formatMessage(String messageTemplate, Object ... values)
    {
        StringBuffer messageBody = new StringBuffer(messageTemplate);

        for (Object value:values)
        {
            int index = messageBody.indexOf("%",0);
            messageBody.replace(index, index+1, String.valueOf(value));
        }
        return messageBody.toString();
    }

    static String formatUnexpectedReturnValueMessage(Object ... values)
    {
        return formatMessage(unexpectedReturnValueMessage, values);
    }

    static String formatTrimMemoryMessage(Object ... values)
    {
        return formatMessage(trimMemoryMessage, values);
    }

    static String formatFailureWithExceptionMessage(Object ... values)
    {
        return formatMessage(failureWithExceptionMessage, values);
    }

    /**
     * Its template has no '%', so it is called without values, as MemoryLeakIssueBuilder does. The
     * skipped-frames template below is the same.
     */
    static String formatHighMemoryUsageMessage(Object ... values)
    {
        return formatMessage(highMemoryUsageMessage, values);
    }

    static String formatSkippedFramesMessage(Object ... values)
    {
        return formatMessage(skippedFramesMessage, values);
    }
}
