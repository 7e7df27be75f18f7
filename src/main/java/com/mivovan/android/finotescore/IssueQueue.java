/*
 * Keeps pending issues in a thread-safe FIFO queue. Issue builders look an issue up by its byte id
 * with findIssue and edit the returned object in place. Consumers read the head with peekIssue or
 * peekIssueId and take it with pollIssue.
 */
package com.mivovan.android.finotescore;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shared queue of issues, holding at most one issue per id.
 */
class IssueQueue
{
    private static Queue<Issue> issueQueue = new ConcurrentLinkedQueue<>();

    static Issue pollIssue()
    {
        if (issueQueue == null)
        {
            return null;
        }

        return issueQueue.poll();
    }

    static Issue removeIssue(byte id)
    {
        try
        {
            // ConcurrentLinkedQueue iterators are weakly consistent, so scanning while other
            // threads offer or poll does not throw.
            for (Issue issue : issueQueue)
            {
                if (issue != null && issue.getId() == id)
                {
                    issueQueue.remove(issue);
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
        return null;
    }

    static void offerIssue(Issue issue)
    {
        if (issue == null)
        {
            return ;
        }
        boolean found = false;
        try
        {
            // An issue whose id is already queued is dropped and the queued one is kept; an issue
            // with a new id goes to the tail.
            for (Issue ep : issueQueue)
            {
                if (issue.getId() == ep.getId())
                {
                    found = true;
                    break;
                }
            }
            if (found)
            {
                return;
            }
            issueQueue.offer(issue);
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
    }

    static Issue findIssue(byte id)
    {
        try
        {
            for (Issue issue : issueQueue)
            {
                if (issue != null && issue.getId() == id)
                {
                    return issue;
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logException(ex);
        }
        return null;
    }

    static Issue peekIssue()
    {
        if (issueQueue == null)
        {
            return null;
        }
        return issueQueue.peek();
    }

    /**
     * -1 stands for an empty queue.
     */
    static byte peekIssueId()
    {
        if (issueQueue == null)
        {
            return -1;
        }
        // Only reads the head; the issue stays queued until pollIssue takes it.
        Issue issue = issueQueue.peek();
        return issue != null ? issue.getId():-1;
    }
}
