/*
 * Creates a new Issue, registers it in IssueQueue and keeps only its id. Every later step looks
 * the issue up again and does nothing if it is gone. Construction resets fields to their not-set
 * markers. Given a non-negative event index, it also copies timing, function and timer data from
 * the registered Event. raise() builds a code from type, location and method, and drops the issue
 * if SdkState does not report that code. Otherwise it fills in device state, activity trail and
 * user identifier, saves the issue and calls IssueBase.raise.
 */
package com.mivovan.android.finotescore;

class IssueReporter extends IssueBase {
    protected byte eventIndex;

    IssueReporter() {
        Issue issue = new Issue();
        issueId = issue.getId();
        IssueQueue.offerIssue(issue);
        resetFields();
    }

    IssueReporter(byte eventIndex) {

        this.eventIndex = eventIndex;
        Issue issue = new Issue();
        issueId = issue.getId();
        IssueQueue.offerIssue(issue);
        resetFields();
        recordEventTiming();

    }

    private void recordEventTiming() {

        // A negative index skips the event lookup, leaving the timing fields as reset.
        if (eventIndex < 0) {
            return;
        }

        Event event = EventRegistry.findEvent(eventIndex);

        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null) {
            return;
        }

        issue.setEventStartTime(event.getStartedAt());
        issue.setEventEndTime(event.getEndedAt());
        applyFunction(event);

        issue.setTimered(event.getTimered());
        issue.setTimerTime(event.getTimeredAt());
    }

    private void resetFields() {
        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null) {
            return;
        }


        issue.setEventEndTime(null);
        issue.setOccurrenceTime(null);
        // Negative values mark a field as unset. TicketView returns null for a negative status
        // code or line number.
        issue.setStatusCode((short) -1);
        issue.setReturnValueSize(null);
        issue.setExceptionLineNumber(-1);
        issue.setExpectNull(null);
        issue.setSyncAttempts((byte) 0);
        issue.setAppVersion(AppEnvironment.getAppVersion());

    }

    private String buildIssueCode() {

        try {
            Issue issue = IssueQueue.findIssue(issueId);
            if (issue == null) {
                return null;
            }
            // Parts are joined without separators. For example, type 3, location "Login" and
            // method 2 give "3Login2", while method -1 is left out.
            StringBuffer stringBuffer = new StringBuffer(String.valueOf(issue.getType()));
            if (issue.getLocation() != null) {
                stringBuffer.append(issue.getLocation());
            }

            if (issue.getMethod() != -1) {
                stringBuffer.append(issue.getMethod());
            }

            return stringBuffer.toString();

        } catch (Exception exception) {
            Logger.logException(exception);
            return null;
        }
    }

    IssueReporter applyFunction(Event event) {
        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null || event == null) {
            return this;
        }

        issue.setFunctionName(event.getFunctionName());
        issue.setFunctionId(event.getFunctionId());
        return this;
    }

    @Override
    protected void raise() {
        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null) {
            return;
        }

        String issueCode = buildIssueCode();

        Logger.logVerbose("_issue_raise " + issueCode);

        // A code SdkState rejects is removed from the queue, so the issue is neither saved nor
        // passed to IssueBase.raise.
        if (!SdkState.getInstance().shouldReportType(issueCode)) {

            Logger.logWarning("issue -- code : 01");
            IssueQueue.removeIssue(issueId);
            return;
        }

        Logger.logVerbose("_issue_raised");

        issue.setDeviceState(DeviceStateCollector.getDeviceState().toString());
        issue.setActivityTrail(JsonArrayFactory.toJsonArray(issue.getOccurrenceTime()).toString());

        issue.setCustomIdentifier(PreferenceStore.getInstance().getUserIdentifier());

        Logger.logVerbose("_issue_raised _type " + (int) issue.getType());
        // Set before save(), so the stored copy carries the ready flag.
        issue.setReadyToSync(true);

        issue.save();

        super.raise();
    }
}
