/*
 * Process-wide store for monitored events and call timestamps. Events sit in a Vector kept to one
 * entry per id, which findEvent, hasRecentEvent and removeEvent scan linearly. callTimes maps a
 * method name to the time it was last recorded and is trimmed by pruneCallTimes. The scanning
 * methods catch any exception, log it through Logger, and fall back to null, false or no change.
 */
package com.mivovan.android.finotescore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

class EventRegistry
{
    private static Vector<Event> events = new Vector<>();

    /**
     * Returns the first event whose id equals the given byte, or null when none matches or the
     * scan throws.
     */
    static Event findEvent(byte id)
    {
        try
        {
            for (Event event : events)
            {
                if (event != null)
                {
                    if (id == event.getId())
                    {
                        return event;
                    }
                }
            }
        }
        catch (Exception exception)
        {
            Logger.logException(exception);
        }
        return null;
    }

    static void setStartTime(long st)
    {
        startTime = st;
    }

    private static Map<String, Long> callTimes = Collections.synchronizedMap(new HashMap<String, Long>());

    private static boolean started = false;

    /**
     * Defaults to the moment the class is loaded, until setStartTime replaces it.
     */
    private static long startTime = System.currentTimeMillis();

    /**
     * Adds the event only if no stored event has the same id, so a second event with an existing
     * id is ignored rather than replacing the first.
     */
    static void addEvent(Event event)
    {
        if (event == null)
        {
            return;
        }
        boolean found = false;
        try
        {
            for (Event ev : events)
            {
                if (event.getId() == ev.getId())
                {
                    found = true;
                    break;
                }
            }
            if (found)
            {
                return;
            }
            events.add(event);
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    /**
     * True when a stored event matches the name by its function name or its function id, has an
     * equal class name, and started at or after eventFrom. Events missing any of those four fields
     * are skipped. Example: eventFrom 1000 matches an event started at 1000 but not one started at
     * 999.
     */
    static Boolean hasRecentEvent(String functionName, String className, Long eventFrom)
    {
        if (eventFrom == null || functionName == null)
        {
            return false;
        }
        try
        {
            for (Event event : events)
            {
                if (event != null)
                {
                    if (event.getFunctionName() == null || event.getFunctionId() == null || event.getClassName() == null || event.getStartedAt() == null)
                    {
                        continue;
                    }
                    if ((event.getFunctionName().equals(functionName) || event.getFunctionId().equals(functionName)) && event.getClassName().equals(className) && event.getStartedAt() >= eventFrom)
                    {
                        return true;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
        return false;
    }

    static void recordCallTime(String methodName)
    {
        if (callTimes == null)
        {
            return;
        }
        // A later call for the same name overwrites the earlier time.
        callTimes.put(methodName, System.currentTimeMillis());
    }

    private static boolean enabled = false;

    static void setEnabled(boolean isEnabled)
    {
        enabled = isEnabled;
    }

    static void removeEvent(Event event)
    {
        if (event == null)
        {
            return;
        }
        try
        {
            for (Event anEvent : events)
            {
                if (event.getId() == anEvent.getId())
                {
                    // Breaking right after the removal ends the iteration before the Vector's
                    // fail-fast iterator could throw on its next step.
                    events.remove(anEvent);
                    break;
                }
            }
            Logger.logVerbose("Event remvoed");
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    static boolean isEnabled()
    {
        return enabled;
    }

    static void setStarted(boolean st)
    {
        started = st;
    }

    static boolean isStarted()
    {

        return started;
    }

    static long getStartTime()
    {
        return startTime;
    }

    static long getCallTime(String func)
    {
        if (callTimes != null && callTimes.containsKey(func))
        {
            return callTimes.get(func);
        }
        // 0 stands for a name with no recorded time.
        return 0;
    }

    // Drops call times recorded 7 seconds ago or earlier.
    static void pruneCallTimes()
    {
        try
        {
            if (callTimes == null || callTimes.isEmpty())
            {
                return;
            }
            synchronized (callTimes)
            {
                // Works on a copy and then swaps in a new synchronized map wrapping it. Example: a
                // time recorded at 1000 is dropped by a prune at 8000 and kept by one at 7999.
                Map<String, Long> newCallTimes = new HashMap<>(callTimes);
                for (String key : callTimes.keySet())
                {
                    long timeNow = System.currentTimeMillis();

                    if (newCallTimes.get(key) != null && (timeNow - newCallTimes.get(key)) >= 7000L)
                    {
                        newCallTimes.remove(key);
                    }
                }
                callTimes = Collections.synchronizedMap(newCallTimes);
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    static void clearEvents()
    {
        try
        {
            Logger.logVerbose("clearing events");
            if (events == null)
            {
                return;
            }
            else
            {
                // Only the events are cleared; call times, the switches and the start time stay as
                // they were.
                events.clear();
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }
}
