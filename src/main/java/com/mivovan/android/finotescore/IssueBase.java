/*
 * Starts the follow-up work for a stored issue. raise() schedules three one-shot Timers, each
 * cancelled after its single run. At 100 ms a TicketSyncer sync starts. At 1 ms the issue for
 * issueId goes to the IssueDispatcher listener, if one is set. At 10 s a ping is sent unless
 * PreferenceStore reports an attempt within the last 10 s, a check made both before scheduling and
 * again when the timer fires. issueId must be set before raise() runs.
 */
package com.mivovan.android.finotescore;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls the sync module for storing and immediately starting the issue syncing  process.
 */
class IssueBase {

    protected byte issueId;


    protected void raise(){

        if (!PreferenceStore.getInstance().wasAttemptedRecently(10000L)) {

            Timer pingTimer = new Timer();
            pingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!PreferenceStore.getInstance().wasAttemptedRecently(10000L)) {
                        PingTask pingTask = new PingTask();
                        pingTask.ping();
                    }
                    pingTimer.cancel();
                }
            }, 10000);
        }

        Timer syncTimer = new Timer();
        syncTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new TicketSyncer().startSync();
                syncTimer.cancel();
            }
        }, 100);

        Timer dispatchTimer = new Timer();
        dispatchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelled first, so the timer thread ends even when a later early return or
                // exception skips the rest.
                dispatchTimer.cancel();
                try {
                    if (!IssueDispatcher.getInstance().hasListener()) {
                        return;
                    }

                    Issue issue = IssueQueue.findIssue(issueId);
                    if (issue == null) {
                        return;
                    }

                    IssueDispatcher.getInstance().notifyListener(issue);

                } catch (Exception exception) {
                    Logger.logException(exception);
                }
            }
        }, 1);

    }


}
