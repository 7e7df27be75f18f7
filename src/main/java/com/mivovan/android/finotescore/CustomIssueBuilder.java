/*
 * Overwrites the fields of the queued issue whose id is issueId with values from the app. It
 * returns this for chaining and changes nothing when no such issue is queued.
 */
package com.mivovan.android.finotescore;

/**
 * Builds a custom issue reported by the app (Fn.reportIssue).
 */
class CustomIssueBuilder extends IssueReporter {
    CustomIssueBuilder setIssueFields(byte type, String location, String description, Long occurrenceTime, byte severity, String stacktrace) {
        Issue issue = IssueQueue.findIssue(issueId);
        if (issue == null) {
            return this;
        }
        issue.setType(type);
        issue.setLocation(location);
        issue.setShortDescription(description);
        issue.setOccurrenceTime(occurrenceTime);
        issue.setSeverity(severity);
        issue.setStacktrace(stacktrace);
        return this;
    }
}
