/*
 * Contract implemented by DaggerSyncComponent, with one member-injection entry point.
 */
package com.telbevo.di;

import com.telbevo.service.SyncService;

/**
 * Injects SyncService.
 */
public interface SyncComponent {
    void inject(SyncService service);
}
