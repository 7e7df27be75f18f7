/*
 * Drains the issue queue one ticket at a time, sending ready issues and putting the rest back on
 * the queue. It stops when the queue empties or the first re-queued issue comes round again.
 * retryIssueId remembers that first re-queued issue and syncStarted marks that an issue was
 * polled; both are reset at the start of each pass. syncNextIssue and sendCurrentIssue call each
 * other, one step per issue.
 */
package com.mivovan.android.finotescore;

import org.json.JSONObject;

class TicketSyncer {

    private Issue currentIssue;

    private byte retryIssueId = -1;
    private boolean syncStarted = false;

    private void syncNextIssue() {
        currentIssue = IssueQueue.peekIssue();

        if (currentIssue == null) {
            EventRegistry.setStarted(false);
        }

        // A pass ends when the head is the remembered retry issue after polling began. For
        // example, with A not ready and B ready, A is re-queued and remembered, B is sent, and the
        // next peek finds A and stops.
        if (currentIssue != null && (retryIssueId == -1 || !syncStarted ||
                currentIssue.getId() != retryIssueId)) {
            IssueQueue.pollIssue();

            syncStarted = true;

            if (!currentIssue.isReadyToSync()) {
                if (retryIssueId == -1) {
                    retryIssueId = currentIssue.getId();
                }
                IssueQueue.offerIssue(currentIssue);
            } else if (!SdkState.getInstance().isDryRun()) {
                if (AppEnvironment.isNetworkConnected()) {
                    sendCurrentIssue();
                    return;
                } else {
                    if (retryIssueId == -1) { // Network unavailable, so re-offer to the queue
                        retryIssueId = currentIssue.getId();
                    }
                    IssueQueue.offerIssue(currentIssue);
                    // Without a network the pass stops after re-queueing this issue instead of
                    // moving on.
                    currentIssue = null;
                    return;
                }
            }
            syncNextIssue();

        }
    }

    private void sendCurrentIssue() {
        try {
            currentIssue.setSyncStarted();

            TicketJsonBuilder ticketJsonBuilder = new TicketJsonBuilder(currentIssue);
            JSONObject ticketJson = ticketJsonBuilder.toJson();

            Logger.logVerbose("Ticket to be sent " + ticketJson);

            boolean status = new HttpSender().sendJson(ticketJson.toString());

            Logger.logVerbose("Ticket sync is success? :" + status + " with sync attempts " + currentIssue.getSyncAttempts());

            // A failed send is re-queued while fewer than three attempts are recorded. After that,
            // or on success, the issue stays out of the queue.
            if (!status && currentIssue.getSyncAttempts() < 3) { // Sync Failure
                EventRegistry.setStarted(true);
                currentIssue.setSyncAttempts((byte) (currentIssue.getSyncAttempts() + 1));

                if (retryIssueId == -1) {
                    retryIssueId = currentIssue.getId();
                }

                IssueQueue.offerIssue(currentIssue);
            }
            syncNextIssue();
        } catch (Exception e) {
            Logger.logException(e);
            syncNextIssue();
        }
    }

    public void startSync() {
        // Each raise and the connectivity receiver start a pass on their own thread. One pass runs
        // at a time, so two passes never peek the same head and then poll different issues.
        synchronized (TicketSyncer.class) {
            syncQueue();
        }
    }

    private void syncQueue() {
        // Nothing is synced until the device is marked registered.
        if (!PreferenceStore.getInstance().isDeviceRegistered()) {
            return;
        }

        Logger.logVerbose("About to sync tickets");
        if (IssueQueue.peekIssueId() == -1) {
            EventRegistry.setStarted(false);
            return;
        }
        EventRegistry.setStartTime(System.currentTimeMillis());

        retryIssueId = -1;
        syncStarted = false;

        syncNextIssue();
    }
}
