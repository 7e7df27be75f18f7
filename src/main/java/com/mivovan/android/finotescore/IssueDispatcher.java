/*
 * Lazily created singleton that holds at most one IssueFoundListener and hands it a read-only
 * IssueView of each issue. Exceptions thrown by the listener are logged and not passed on to the
 * caller.
 */
package com.mivovan.android.finotescore;

class IssueDispatcher {

    private static IssueDispatcher instance;
    private IssueFoundListener listener;

    static IssueDispatcher getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Synchronized second null check, so concurrent first calls to getInstance create only one
     * instance.
     */
    private static synchronized void createInstance() {

        if (instance == null) {
            instance = new IssueDispatcher();
        }

    }

    void notifyListener(Issue issue) throws Exception {

        try {

            if (listener == null) {
                return;
            }

            listener.issueFoundInBackgroundThread(new IssueView(issue));

        } catch (Exception exception) {

            Logger.logError("Issue listener threw an exception!! Please recheck code in 'issueFoundInBackgroundThread(IssueView issue)' callback");
            Logger.logException(exception);

        }
    }

    void setListener(IssueFoundListener listener) {
        this.listener = listener;
    }

    boolean hasListener() {
        return listener != null;
    }
}
