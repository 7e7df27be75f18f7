package com.mivovan.android.finotescore;

import org.json.JSONArray;

/**
 * Provides methods to configure issues with expectation
 */

class ExpectationIssueBuilder extends IssueReporter {

    /**
     * The event id is passed to IssueReporter, which copies timing, timer and function details
     * from EventRegistry when the id is non-negative.
     */
    ExpectationIssueBuilder(byte eventId){
        super(eventId);
    }


    ExpectationIssueBuilder expectNull(boolean value){
        // Every setter here looks the issue up by id. If it is gone from IssueQueue, the call does
        // nothing and still returns this, so chains keep working.
        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null){return this;}

        issue.setExpectNull(value);
        return this;
    }

    /**
     * Compare and expectation for decimal number range
     * is failed, a CO is created for the same.
     * @param min Minimum value of the range
     * @param max Maximum value of the range
     * @return CO builder
     */
    ExpectationIssueBuilder expectDecimalRange(double min, double max){

        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null){return this;}

        // min is not checked against max. TicketView reports Double.MAX_VALUE as an unset maximum.
        issue.setExpectedMinimumDecimalValue(min);
        issue.setExpectedMaximumDecimalValue(max);
        return this;
    }


    /**
     * Compare an expectation for execution time of an event
     * if failed, a CO is created for the same.
     * @param executionTime Expected event execution time
     * @return CO builder
     */
    ExpectationIssueBuilder expectExecutionTime(Long executionTime){

        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null){return this;}

        // TicketView only reports values from 0 to Integer.MAX_VALUE; null or out-of-range times
        // read as no expectation.
        issue.setExpectedExecutionTime(executionTime);
        return this;
    }

    /**
     * Compare and expectation for long number range
     * is failed, a CO is created for the same.
     * @param min Minimum value of the range
     * @param max Maximum value of the range
     * @return CO builder
     */
    ExpectationIssueBuilder expectValueRange(Long min, Long max){

        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null){return this;}

        // Either bound may be null. Long.MIN_VALUE and Long.MAX_VALUE read as unset bounds in
        // TicketView.
        issue.setExpectedMinimumValue(min);
        issue.setExpectedMaximumValue(max);

        return this;
    }

    /**
     * Provides a way to add description to the event, which would
     * be displayed in the an event only view
     * @param description a user friendly text describing the event
     * @return CO builder
     */
    ExpectationIssueBuilder setEventDescription(String description){

        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null){return this;}

        issue.setEventShortDescription(description);

        return this;
    }


    /**
     * Allows setting the values of all the supported for board fields by device
     * @param functionParameters Parameters passed to an event
     * @param stacktrace stacktrace of the issue
     * @param returnValue return value of the event
     * @param eventStartTime Time to the event was started
     * @param eventEndTime Time at which event execution was completed
     * @return CO Builder
     */
    ExpectationIssueBuilder setAllFields(String description,
                                         JSONArray functionParameters,
                                         String stacktrace,
                                         Object returnValue,
                                         String returnValueType,
                                         Long returnValueSize,
                                         Long eventStartTime,
                                         Long eventEndTime,
                                         long occurrenceTime,
                                         byte type,
                                         String behaviour,
                                         byte severity){

        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null){return this;}

        issue.setLocation(behaviour);
        issue.setType(type);
        // This overwrites the start time copied from the event registry, and the end time below is
        // overwritten even with null.
        issue.setEventStartTime(eventStartTime);
        issue.setOccurrenceTime(occurrenceTime);
        issue.setSeverity(severity);

        // A null stacktrace leaves any earlier value in place instead of clearing it.
        if (stacktrace != null){
            issue.setStacktrace(stacktrace);
        }

        issue.setEventEndTime(eventEndTime);
        // A null stays null instead of becoming the text "null"; other objects are stored through
        // String.valueOf.
        issue.setReturnValue((returnValue != null) ? String.valueOf(returnValue) : null);
        issue.setReturnValueType(returnValueType);
        issue.setReturnValueSize(returnValueSize);
        issue.setShortDescription(description);

        // Parameters are kept as JSON text; a null array leaves the field untouched.
        if (functionParameters != null) {
            issue.setFunctionParameters(functionParameters.toString());
        }

        return this;
    }

}
