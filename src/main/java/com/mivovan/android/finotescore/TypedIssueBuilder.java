package com.mivovan.android.finotescore;

/**
 * Built upon the capabilities of IssueReporter, all events in this class add an issue type to the
 * sample and also provide the necessary methods for configuring that type
 */

class TypedIssueBuilder extends IssueReporter {

    /**
     * Uses the constructor without an event index, so no event timing or function is copied onto
     * the issue.
     */
    protected TypedIssueBuilder(){
        super();
    }

    /**
     * Describes a behaviour like frame skip
     * @param behaviour Sentence describing the behaviour
     * @param description value placed into the issue description
     * @param occurrenceTime time at which the behaviour occurred
     * @return TypedIssueBuilder
     */
    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    TypedIssueBuilder describeOccurrence(String behaviour, long description, Long occurrenceTime){

        // If the issue has left the queue, the builder is returned unchanged and nothing is set.
        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null){return this;}

        issue.setType(PerformanceMessages.frameSkipCode());
        issue.setLocation(behaviour);
        issue.setOccurrenceTime(occurrenceTime);
        issue.setSeverity((byte) 1);
        // The numeric description is turned into text before being formatted into the frame-skip
        // message.
        issue.setShortDescription(PerformanceMessages.formatFrameSkipMessage(String.valueOf(description)));
        issue.setEventShortDescription(IssueMessages.formatSkippedFramesMessage());

        return this;
    }

}
