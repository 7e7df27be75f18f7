/*
 * Holds fixed application-state texts: three are returned as they are, and three go through a '%'
 * substitution helper before use.
 */
package com.mivovan.android.finotescore;

class AppStateMessages
{
    private static String functionExecutedMessage = "Function '%' executed";
    private static String networkUnavailableMessage = "Network connectivity not available";
    private static String networkRestoredMessage = "Network connectivity restored";
    private static String backgroundMessage = "Application in background";
    private static String foregroundMessage = "Application in foreground";
    private static String appStartedMessage = "Application started";

    static String getAppStartedMessage()
    {
        return appStartedMessage;
    }

    static String getForegroundMessage()
    {
        return foregroundMessage;
    }

    static String getBackgroundMessage()
    {
        return backgroundMessage;
    }


    /**
     * Each value replaces the first '%' still in the buffer, searching from the start every time;
     * with no values the template comes back unchanged. Example:
     * formatFunctionExecutedMessage("load") gives "Function 'load' executed".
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

    static String formatFunctionExecutedMessage(Object ... values)
    {
        return formatMessage(functionExecutedMessage, values);
    }

    /**
     * The template has no '%', so it must be called with no values; any value makes indexOf return
     * -1 and replace throw. The same holds for the restored message.
     */
    static String formatNetworkUnavailableMessage(Object ... values)
    {
        return formatMessage(networkUnavailableMessage, values);
    }

    static String formatNetworkRestoredMessage(Object ... values)
    {
        return formatMessage(networkRestoredMessage, values);
    }
}
