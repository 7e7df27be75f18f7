package com.telbevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telbevo.MvpApp;
import com.telbevo.data.DataManager;
import com.telbevo.di.DaggerSyncComponent;

/**
 * The service SyncComponent injects: its DataManager comes from DaggerSyncComponent. Nothing starts
 * it; offline timings go up through BasePresenter.syncOfflineTimings.
 */
public class SyncService extends Service {

    DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerSyncComponent.builder().appComponent(((MvpApp) getApplication()).getAppComponent()).build().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
