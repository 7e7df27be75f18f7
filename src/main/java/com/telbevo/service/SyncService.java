package com.telbevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telbevo.MvpApp;
import com.telbevo.data.DataManager;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.di.DaggerSyncComponent;
import com.telbevo.utils.Logger;

import java.util.List;

/**
 * Sends the watch timings stored while offline to the server, off the main thread, then clears
 * them and stops. The DataManager comes from DaggerSyncComponent.
 */
public class SyncService extends Service {

    private static final String TAG = "SyncService";

    DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerSyncComponent.builder().appComponent(((MvpApp) getApplication()).getAppComponent()).build().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            try {
                List<VideoTimings> list = dataManager.syncOfflineTimings();
                if (list != null) {
                    for (VideoTimings video : list) {
                        if (video.getVideoTimings() != null && video.getVideoTimings().size() > 0) {
                            dataManager.updatePlaybackTime(dataManager.getAccessToken(), video.getVideoTimings(), video.getVideoId()).blockingFirst();
                        }
                    }
                    dataManager.updatePlaybackTimings(null);
                }
            } catch (Exception e) {
                Logger.error(TAG, "sync failed", e);
                dataManager.resetPlaybackTimings();
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
