/*
 * Keeps a shared Vector of screen-view maps, each read through its "id" key and its "activityTime"
 * key, a Long in milliseconds. addScreenView appends new entries, and pruneScreenViews trims old
 * ones at most every three minutes. getRecentScreenViews converts entries into ScreenView objects
 * for a given event time.
 */
package com.mivovan.android.finotescore;

import java.util.List;
import java.util.Map;
import java.util.Vector;

class ScreenViewHistory
{
    static Vector<Map<String, Object>> screenViews = new Vector<>();

    static List<ScreenView> getRecentScreenViews(Long eventTime)
    {
        List<ScreenView> recentScreenViews = new Vector<>();

        // A null event time gives an empty list rather than null.
        if (eventTime == null)
        {
            return recentScreenViews;
        }

        try
        {
            // Holding the Vector's own lock keeps its synchronized add and remove from running
            // while the loop iterates.
            synchronized (screenViews)
            {
                // Up to 20 entries are all returned, whatever their times.
                if (screenViews.size() <= 20)
                {
                    for (Map<String, Object> screenView : screenViews)
                    {
                        if (screenView == null)
                        {
                            continue;
                        }
                        recentScreenViews.add(new ScreenView(screenView));
                    }
                }
                else
                {
                    // Above 20 entries, keep only screens shown no later than the event and less than a minute ago.
                    for (Map<String, Object> screenView : screenViews)
                    {
                        if (screenView == null)
                        {
                            continue;
                        }

                        if ((Long) screenView.get("activityTime") > eventTime)
                        {
                            continue;
                        }

                        long timeNow = System.currentTimeMillis();
                        // Age is counted in whole minutes by integer division: 59999 ms gives 0
                        // and is kept, while 60000 ms gives 1 and is dropped. A missing
                        // activityTime fails the unboxing; the catch logs it and the list built so
                        // far is returned.
                        if ((timeNow - (Long) screenView.get("activityTime")) / 60000L < 1L)
                        {
                            recentScreenViews.add(new ScreenView(screenView));
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
        Logger.logVerbose("_prev_issues "+eventTime+" _count("+recentScreenViews.size()+")");
        return recentScreenViews;
    }

    static long lastPruneTime = System.currentTimeMillis();

    static void pruneScreenViews()
    {
        try
        {
            long pruneTimeNow = System.currentTimeMillis();
            // Runs only when at least 3 whole minutes (180000 ms) have passed since the last
            // pruning that removed something, and at least 10 entries are held.
            if ((pruneTimeNow - lastPruneTime) / 60000L >= 3L && screenViews.size() >= 10)
            {
                // Iterating a copy lets entries be removed from screenViews without breaking the
                // loop.
                List<Map<String, Object>> newScreenViews = new Vector(screenViews);
                for (Map<String, Object> screenView : newScreenViews)
                {
                    long timeNow = System.currentTimeMillis();
                    // Entries at least 2 whole minutes (120000 ms) old are removed, and
                    // lastPruneTime only advances when one is.
                    if ((timeNow - (Long) screenView.get("activityTime")) / 60000L >= 2L)
                    {
                        screenViews.remove(screenView);
                        lastPruneTime = System.currentTimeMillis();
                    }
                }
                newScreenViews.clear();
            }
        }

        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    static void addScreenView(Map screenViewMap)
    {
        if (screenViewMap == null)
        {
            return;
        }
        boolean found = false;
        try
        {
            // An entry whose id matches one already held is ignored; otherwise it is appended to
            // the end.
            for (Map viewMap : screenViews)
            {
                if (screenViewMap.get("id") == viewMap.get("id"))
                {
                    found = true;
                    break;
                }
            }
            if (found)
            {
                return;
            }
            screenViews.add(screenViewMap);
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }
}
