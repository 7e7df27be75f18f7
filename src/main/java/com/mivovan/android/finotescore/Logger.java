/*
 * Writes to the Android log under "Observe/..." tags, with verbose, info, warning and error output
 * each gated by a static switch. The switches start off and are turned on through the setters of
 * the lazily created instance. The static log methods read the switches directly.
 */
package com.mivovan.android.finotescore;

import android.util.Log;

/**
 * Static logging with a switch per level.
 */
class Logger
{
    /**
     * Runs once, when getInstance first creates the instance, and turns every switch off.
     */
    private Logger()
    {
        warningEnabled = false;
        errorEnabled = false;
        verboseEnabled = false;
        infoEnabled = false;
    }

    private static Logger instance;
    private static boolean verboseEnabled = false;
    private static boolean infoEnabled = false;
    private static boolean warningEnabled = false;
    private static boolean errorEnabled = false;

    static Logger getInstance()
    {
        if (instance == null)
        {
            createInstance();
        }
        return instance;
    }

    void setInfoEnabled(boolean enabled)
    {
        infoEnabled = enabled;
    }

    void setWarningEnabled(boolean enabled)
    {
        warningEnabled = enabled;
    }

    void setErrorEnabled(boolean enabled)
    {
        errorEnabled = enabled;
    }

    void setVerboseEnabled(boolean enabled)
    {
        verboseEnabled = enabled;
    }

    /**
     * Synchronized and re-checks for null, so racing callers still get a single instance.
     */
    private static synchronized void createInstance()
    {
        if (instance == null)
        {
            instance = new Logger();
        }
    }

    static void logException(Exception ex)
    {
        if (!errorEnabled || ex == null)
        {
            return;
        }

        Log.e("Observe/error", "Caught exception logging --- end ---");
        // The stack trace goes to standard error through printStackTrace, not through Log, between
        // two Log.e lines.
        ex.printStackTrace();
        Log.e("Observe/error", "Caught exception logging --- end ---");
    }

    static void logVerbose(String msg)
    {
        // Null or empty messages are skipped, as well as disabled levels.
        if (!verboseEnabled || msg == null || msg.isEmpty())
        {
            return;
        }
        Log.v("Observe/verbose", msg);
    }

    static void logWarning(String msg)
    {
        if (!warningEnabled || msg == null || msg.isEmpty())
        {
            return;
        }
        Log.w("Observe/warning", "*\n* "+msg+"\n*");
    }

    static void logError(String msg)
    {
        if (!errorEnabled || msg == null || msg.isEmpty())
        {
            return;
        }
        Log.e("Observe/error", "\n\n"+msg+"\n");
    }
}
