package com.mivovan.android.finotescore;

/**
 * Set through Fn.listenForIssue; called on a background thread for each issue raised.
 */
public interface IssueFoundListener {
    void issueFoundInBackgroundThread(IssueView issue);
}
