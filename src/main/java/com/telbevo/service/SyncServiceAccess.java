package com.telbevo.service;

import com.telbevo.data.DataManager;

/**
 * Lets DaggerSyncComponent, outside this package, set SyncService's DataManager.
 */
public final class SyncServiceAccess {

    private SyncServiceAccess() {
    }

    public static void setServiceField(SyncService service, DataManager dataManager) {
        service.dataManager = dataManager;
    }
}
