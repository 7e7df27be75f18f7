package com.mivovan.android.finotescore;

/**
 * Interface to represent sync tasks of the SDK.
 */

interface SyncTask {
    /**
     * Returns nothing, so the implementation must keep or report any result itself.
     */
    void execute();
}
