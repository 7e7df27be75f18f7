package com.mivovan.android.finotescore;

/**
 * Read-only view of a raised issue for the app's IssueFoundListener.
 */
public class IssueView {
    private final Issue issue;

    IssueView(Issue issue) {
        this.issue = issue;
    }

    public byte getType() {
        return issue.getType();
    }
}
