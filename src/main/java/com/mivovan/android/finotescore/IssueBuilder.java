/*
 * Fills the queued issue whose id is the inherited issueId with memory-warning or slow-screen
 * details, returning this so calls can be chained before raising. Each method first looks the
 * issue up in IssueQueue and leaves everything untouched when it is gone. The two memory variants
 * also stamp the shared warning time in PreferenceStore; the slow-screen variant does not.
 */
package com.mivovan.android.finotescore;

class IssueBuilder extends IssueReporter {

    protected IssueBuilder() {
    }

    /**
     * Location and both messages use the simple class name of the object that got the callback.
     * The numeric trim level appears only in the performance message, as a string.
     */
    IssueBuilder withTrimMemoryIssue(Object object, int level, Long occurrenceTime) {
        Issue hint = IssueQueue.findIssue(issueId);
        if (hint == null) {
            return this;
        }
        hint.setType(PerformanceMessages.trimMemoryCode());
        hint.setLocation(object.getClass().getSimpleName());
        hint.setOccurrenceTime(occurrenceTime);
        hint.setSeverity((byte) 1);
        hint.setShortDescription(PerformanceMessages.formatTrimMemoryMessage(object.getClass().getSimpleName(), String.valueOf(level)));
        hint.setEventShortDescription(IssueMessages.formatTrimMemoryMessage(object.getClass().getSimpleName()));
        PreferenceStore.getInstance().recordWarningTime();
        return this;
    }

    IssueBuilder withLowMemoryIssue(Object object, Long occurrenceTime) {
        Issue hint = IssueQueue.findIssue(issueId);
        if (hint == null) {
            return this;
        }
        hint.setType(PerformanceMessages.lowMemoryCode());

        hint.setLocation(object.getClass().getSimpleName());
        hint.setOccurrenceTime(occurrenceTime);
        hint.setSeverity((byte) 1);
        hint.setShortDescription(PerformanceMessages.formatLowMemoryMessage(object.getClass().getSimpleName()));
        PreferenceStore.getInstance().recordWarningTime();
        return this;
    }

    IssueBuilder withDurationIssue(String screenName, Long endTime, Long startTime) {
        Issue issue = IssueQueue.findIssue(issueId);

        if (issue == null) {
            return this;
        }
        issue.setType(PerformanceMessages.slowScreenCode());
        issue.setLocation(screenName);
        issue.setSeverity((byte) 2);
        issue.setEventStartTime(startTime);
        issue.setEventEndTime(endTime);
        // Occurrence time is taken now rather than passed in, while start and end come from the
        // caller.
        issue.setOccurrenceTime(System.currentTimeMillis());
        issue.setShortDescription(PerformanceMessages.formatSlowScreenMessage(screenName));
        return this;
    }
}
