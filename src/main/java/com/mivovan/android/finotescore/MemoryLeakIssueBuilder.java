/*
 * Fills the queued issue that matches the builder's issueId with memory-leak details: type,
 * location, time, severity 1 and two descriptions.
 */
package com.mivovan.android.finotescore;

class MemoryLeakIssueBuilder extends IssueReporter
{
    protected MemoryLeakIssueBuilder()
    {

    }

    MemoryLeakIssueBuilder configureMemoryLeak(String functionName, long usedMemory, long allocatedMemory, Long detectedAt)
    {
        Issue issue = IssueQueue.findIssue(this.issueId);

        // With no queued issue for that id nothing changes, but this is still returned so calls
        // can chain.
        if (issue == null)
        {
            return this;
        }

        issue.setType(PerformanceMessages.memoryLeakCode());
        issue.setLocation(functionName);
        issue.setOccurrenceTime(detectedAt);
        issue.setSeverity((byte) 1);
        // allocatedMemory fills the first slot and usedMemory the second.
        issue.setShortDescription(PerformanceMessages.formatMemoryLeakMessage(String.valueOf(allocatedMemory), String.valueOf(usedMemory)));
        issue.setEventShortDescription(IssueMessages.formatHighMemoryUsageMessage());
        return this;
    }
}
