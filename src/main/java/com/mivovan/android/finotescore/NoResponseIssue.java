/*
 * Turns a timed-out function call into a raised not-called issue. The event at the inherited
 * eventIndex is first marked as timed out now and saved. The queued issue at issueId is then
 * filled from that event and from the caller's arguments.
 */
package com.mivovan.android.finotescore;

class NoResponseIssue extends IssueReporter {

    protected NoResponseIssue() {
    }

    protected NoResponseIssue(byte refId) {
        super(refId);
    }


    private NoResponseIssue createNoResponseIssue(String functionName, Long lastUpdatedAt, byte severity,
                                                  String functionParameters, String returnValue,
                                                  String returnValueType, long returnValueSize, long expectedExecutionTime) {
        Logger.logVerbose("Raising no response issue");
        // The event is marked and saved before the issue lookup, so it is recorded as timed out
        // even when no issue is found.
        Event event = EventRegistry.findEvent(eventIndex);
        event.setTimeredAt(System.currentTimeMillis());
        event.setTimered(true);
        event.save();
        Issue hint = IssueQueue.findIssue(issueId);
        // Returning this skips only the fill; raiseNoResponseIssue still calls raise on the
        // result.
        if (hint == null) {
            return this;
        }
        hint.setTimered(true);
        hint.setType(PerformanceMessages.notCalledCode());
        hint.setShortDescription(PerformanceMessages.formatNotCalledMessage(functionName));

        // The location comes from the event's class and function names; the functionName argument
        // only feeds the description.
        hint.setLocation(new StringBuffer(event.getClassName()).append(".").append(event.getFunctionName()).toString());

        hint.setFunctionId(event.getFunctionId());

        hint.setFunctionName(event.getFunctionName());

        hint.setFunctionParameters(functionParameters);

        hint.setReturnValue(returnValue);
        // The issue's function id and next function id come from the event.
        hint.setExpectedExecutionTime(expectedExecutionTime);

        hint.setReturnValueType(returnValueType);
        hint.setReturnValueSize(returnValueSize);

        // The end time is cleared because the function never returned, and the start is the
        // caller's last update time.
        hint.setEventEndTime(null);
        hint.setEventStartTime(lastUpdatedAt);
        hint.setNextFunctionId(event.getNextFunctionId());

        hint.setSeverity(severity);
        // Timer and occurrence time both reuse the timestamp just written to the event, so the
        // issue and the event agree.
        hint.setTimerTime(event.getTimeredAt());
        hint.setOccurrenceTime(event.getTimeredAt());
        return this;
    }

    void raiseNoResponseIssue(String functionName, Long lastUpdatedAt, byte severity,
                              String functionParameters, String returnValue,
                              String returnValueType, long returnValueSize, long expectedExecutionTime) {
        createNoResponseIssue(functionName, lastUpdatedAt, severity,
                functionParameters, returnValue, returnValueType, returnValueSize, expectedExecutionTime).raise();
    }
}
