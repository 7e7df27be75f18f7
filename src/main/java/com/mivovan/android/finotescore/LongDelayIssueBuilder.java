package com.mivovan.android.finotescore;

class LongDelayIssueBuilder extends IssueReporter
{
    protected LongDelayIssueBuilder()
    {

    }

    /**
     * Fills the issue already queued under issueId. If none is queued, nothing changes and the
     * builder is returned for chaining.
     */
    LongDelayIssueBuilder configureDelay(String functionName, long lowMemory, long allocatedMemory, Long detectedAt)
    {
        Issue issue = IssueQueue.findIssue(this.issueId);

        if (issue == null)
        {
            return this;
        }

        issue.setType(PerformanceMessages.memoryLeakCode());
        issue.setLocation(functionName);
        issue.setOccurrenceTime(detectedAt);
        issue.setSeverity((byte) 1);
        // allocatedMemory fills the first slot and lowMemory the second.
        issue.setShortDescription(PerformanceMessages.formatMemoryLeakMessage(String.valueOf(allocatedMemory), String.valueOf(lowMemory)));
        issue.setEventShortDescription(IssueMessages.formatHighMemoryUsageMessage());
        return this;
    }
}
