/*
 * Watches the offline download manager and mirrors active downloads in one ongoing notification.
 * The first start registers the service as a listener. Each start and each listener callback
 * re-queries all entries, and showProgress sums the bytes of entries with status 2 or 3 into a
 * percentage. When none remain, it cancels the notification and stops itself, and onDestroy
 * removes the listener.
 */
package com.telbevo.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ralronia.aegis.offline.DownloadEntry;
import com.ralronia.aegis.offline.OfflineDownloadManager;
import com.telbevo.ashwanianatomy.R;

import java.util.List;

/**
 * Started by the download and offline player screens when the user leaves them. While any
 * download is queued or running it shows their progress in a notification on the app's channel;
 * once none is, it removes the notification and stops itself.
 */
public class DownloadNotificationService extends Service implements OfflineDownloadManager.DownloadListener {

    private static final int NOTIFICATION_ID = 1001;
    private OfflineDownloadManager downloadManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null only on the first start, so later starts reuse the manager and the listener is
        // added once rather than stacked.
        if (downloadManager == null) {
            downloadManager = OfflineDownloadManager.getInstance(this);
            downloadManager.addListener(this);
        }
        refresh();
        // If the system kills the service, it is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    private void refresh() {
        // Results come back through showProgress, which rebuilds the whole notification each time.
        downloadManager.query(new OfflineDownloadManager.QueryFilter(), this::showProgress);
    }

    private void showProgress(List<DownloadEntry> entries) {
        int running = 0;
        long done = 0;
        long total = 0;
        for (DownloadEntry entry : entries) {
            // Only these two statuses count; other entries add nothing to the count or the totals.
            if (entry.status == 2 || entry.status == 3) {
                running++;
                done += entry.downloadedBytes;
                total += entry.totalBytes;
            }
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // With nothing counted, the service clears the notification and stops itself, which leads
        // to onDestroy unregistering the listener.
        if (running == 0) {
            manager.cancel(NOTIFICATION_ID);
            stopSelf();
            return;
        }
        // done*100 is a long, so large byte counts don't overflow before the division. For
        // example, 50 MB done of 200 MB gives 25. A zero total gives 0 and avoids dividing by
        // zero.
        int percent = total > 0 ? (int) (done * 100 / total) : 0;
        // Reusing NOTIFICATION_ID replaces the earlier notification instead of adding another; the
        // bar is indeterminate while total is 0.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.downloading))
                .setContentText(running + " left, " + percent + "%")
                .setProgress(100, percent, total == 0)
                .setOngoing(true)
                .build());
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) downloadManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onAdded(String mediaId, DownloadEntry entry) {
        // Every manager event triggers a full re-query; the entry passed in is not used.
        refresh();
    }

    @Override
    public void onRemoved(String mediaId) {
        refresh();
    }

    @Override
    public void onUpdated(String mediaId, DownloadEntry entry) {
        refresh();
    }

    @Override
    public void onDeleted(String mediaId, DownloadEntry entry) {
        refresh();
    }

    @Override
    public void onError(String mediaId, DownloadEntry entry) {
        refresh();
    }
}
