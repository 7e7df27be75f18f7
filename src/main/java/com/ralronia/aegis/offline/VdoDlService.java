/*
 * Runs a background polling loop that takes DASH media through an offline download and pushes
 * progress to listeners registered through the binder. Each tick, checkUpdates either advances the
 * in-progress job that the database adapter reports, or takes the next pending job spec, removes
 * it from the queue and inserts a database entry for it. processJob moves a job forward one stage
 * per tick and persists each result before returning, so later ticks resume from stored state. The
 * stages are: estimate the total size with HEAD requests, download and store a Widevine offline
 * license, enqueue manifest, poster, audio and video files with DownloadManager, then poll their
 * statuses and byte counts. When every download succeeds, the manifest is rewritten and the entry
 * is marked complete. Failures are stored through the adapter and reported to listeners on the
 * main thread.
 */
package com.ralronia.aegis.offline;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.offline.dash.DbAdapter;
import com.ralronia.aegis.offline.dash.DownloadJob;
import com.ralronia.aegis.offline.dash.DownloadListener;
import com.ralronia.aegis.offline.dash.DownloadObservable;
import com.ralronia.aegis.offline.dash.ManifestWriter;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ralronia.aegis.player.dash.VdoUtils.isNullOrEmpty;
import static com.ralronia.aegis.player.dash.VdoUtils.logDebug;
import static com.ralronia.aegis.player.dash.VdoUtils.logError;

public class VdoDlService extends Service {

    private static final String TAG = "VdoDlService";

    /**
     * Volatile and created lazily by ensureDbAdapter, which here is reached only from the worker
     * thread's ticks.
     */
    private volatile DbAdapter dbAdapter;
    private final Object lock = new Object();

    /**
     * All polling, network calls and database work run on this thread's looper; mainHandler is
     * used only to deliver listener callbacks.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;

    /**
     * Runs one poll and always reschedules itself in the finally block, so a RuntimeException from
     * a tick is logged and the loop continues after the default 1000 ms instead of stopping.
     */
    private Runnable updateTask = new Runnable() {

        @Override
        public void run() {
            int delay = 1000;
            try {
                // checkUpdates chooses the next delay: 2000 ms after an in-progress or idle tick,
                // and 1000 ms after moving a job out of the queue or hitting an error.
                try { delay = checkUpdates(); }
                catch (RuntimeException ex)
                    { logError(TAG, Log.getStackTraceString(ex)); }
            } finally { scheduleCheck(delay); }
        }
    };

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * A set, so adding the same listener twice registers it once; listenersLock also guards
     * iteration in notifyListeners.
     */
    private final CopyOnWriteArraySet<DownloadListener> listeners = new CopyOnWriteArraySet<>();
    private final Object listenersLock = new Object();

    /**
     * Handed to bound clients so they can register for download events; null listeners are ignored
     * on both add and remove.
     */
    public class DownloadBinder extends Binder implements DownloadObservable {
        @Override public void addListener(DownloadListener listener) {
            if (listener == null) return;
            synchronized (listenersLock) { listeners.add(listener); }
        }
        @Override public void removeListener(DownloadListener listener) {
            if (listener == null) return;
            synchronized (listenersLock) { listeners.remove(listener); }
        }
    }

    @Override public IBinder onBind(Intent intent) { return binder; }

    /**
     * The worker thread must be started before its looper is used for workerHandler; the first
     * tick is posted immediately rather than after a delay.
     */
    @Override public void onCreate() {
        logDebug(TAG, "create");
        super.onCreate();

        workerThread = new HandlerThread(TAG);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        workerHandler.post(updateTask);
    }

    /**
     * Pending ticks are removed before the looper quits, and listeners are cleared so that
     * callbacks already posted to the main thread find nobody to notify.
     */
    @Override public void onDestroy() {
        logDebug(TAG, "destroy");
        super.onDestroy();
        workerHandler.removeCallbacks(updateTask);
        workerHandler.removeCallbacksAndMessages(null);
        workerThread.quit();
        synchronized (listenersLock) { listeners.clear(); }
    }

    /**
     * Integer share of done bytes out of total, clamped to 0..100; for example 512 of 2048 gives
     * 25, a total of 0 gives 0, and 3000 of 2048 gives 100, since the stored total is only an
     * estimate.
     */
    private static int percentage(long done, long total) {
        int percent = total < 1 ? 0 : (int) (done * 100d / total);
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
        return percent;
    }

    /**
     * Scans the shared cursor from its first row for the row whose id matches. It returns -1 when
     * the cursor is null or empty, when no row matches, or when a column is missing; sumBytes
     * skips those -1 values.
     */
    private long getBytesSoFar(long downloadId, Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            logError(TAG, "null or empty");
            return -1;
        }
        do {
            try {
                int idColumnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
                long itemId = cursor.getLong(idColumnIndex);
                // In a do-while loop, continue jumps to the moveToNext condition, so non-matching
                // rows are skipped.
                if (itemId != downloadId) continue;
                int columnIndex = cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                return cursor.getLong(columnIndex);
            } catch (IllegalArgumentException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                return -1;
            }
        } while (cursor.moveToNext());
        return -1;
    }

    /**
     * Enqueue a download to be performed by Android's DownloadManager.
     * @param context the context
     * @param dst the absolute file path where the file is to be downloaded
     * @param src the source url
     * @return unique id of the enqueued download
     */
    private long enqueueDownload(Context context, String dst, String src) {
        // The notification is hidden and the file is written to the given absolute path; the
        // returned id is what later status and progress queries filter on.
        DownloadManager downloadManager =
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(src));
        Uri destination = Uri.fromFile(new File(dst));
        request.setDestinationUri(destination);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        final long downloadId = downloadManager.enqueue(request);
        logDebug(TAG, "enqueue id: " + downloadId);
        return downloadId;
    }

    /**
     * Names the file after the last path segment of the URL, so .../media/poster.jpg is saved as
     * dstDir/poster.jpg.
     */
    private long enqueueIn(String srcUrl, String dstDir) {
        String filename = Uri.parse(srcUrl).getLastPathSegment();
        String dstFile = new File(dstDir, filename).toString();
        return enqueueDownload(this, dstFile, srcUrl);
    }

    /**
     * Lets the caller choose the file name; processJob uses it to save the manifest under a
     * temporary name.
     */
    private long enqueueNamed(String srcUrl, String filename, String dstDir) {
        String dstFile = new File(dstDir, filename).toString();
        return enqueueDownload(this, dstFile, srcUrl);
    }

    /**
     * All-or-nothing sum of Content-Length values: sizes 100 and 2000 give 2100, but any failed
     * request, or any size that is zero or less, makes the whole estimate -1.
     */
    private long estimateSize(ArrayList<String> urls) {
        long total = 0;
        for (String url : urls) {
            long size;
            try {
                // A missing Content-Length header makes getHeaderField return null, and
                // Long.parseLong(null) throws NumberFormatException, so that case is caught here
                // as well.
                size = fetchContentLength(url);
            } catch (IOException | NumberFormatException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                return -1;
            }
            if (size <= 0) return -1;
            total += size;
        }
        return total;
    }

    /**
     * Enqueues one download for each URL in the dss.dlopts array named typePlural and returns
     * their ids in array order. Each file is saved under the URL's last path segment, and empty
     * options or a missing array throw JSONException.
     */
    private long[] readIds(String dstDir, String typePlural, DownloadJob job) throws JSONException {
        String dlOptions = job.getParam("dss.dlopts");
        if (isNullOrEmpty(dlOptions)) throw new JSONException("empty options");
        JSONObject optionsJson = new JSONObject(dlOptions);
        JSONArray inputArray = optionsJson.getJSONArray(typePlural);

        long[] ids = new long[inputArray.length()];
        for (int i = 0; i < inputArray.length(); i++) {
            String url = inputArray.getString(i);
            String filename = Uri.parse(url).getLastPathSegment();
            String dstFile = new File(dstDir, filename).toString();

            final long id = enqueueDownload(this, dstFile, url);
            ids[i] = id;
        }
        return ids;
    }

    private long[] toLongs(ArrayList<Long> list) {
        long[] ids = new long[list.size()];
        for (int i = 0; i < list.size(); i++) ids[i] = list.get(i);
        return ids;
    }

    private int[] toInts(ArrayList<Integer> list) {
        int[] ids = new int[list.size()];
        for (int i = 0; i < list.size(); i++) ids[i] = list.get(i);
        return ids;
    }

    /**
     * Returns a parallel array, so statuses[i] belongs to ids[i]; an id not found in the cursor
     * yields -1.
     */
    private int[] getStatuses(long[] ids, Cursor cursor) {
        int[] statuses = new int[ids.length];
        for (int i = 0; i < ids.length; i++) statuses[i] = getStatus(ids[i], cursor);
        return statuses;
    }

    /**
     * Rescans the cursor from the first row on every call. The -1 result for a missing row or
     * column is neither STATUS_FAILED nor STATUS_SUCCESSFUL, so such an entry neither fails the
     * job nor lets it complete.
     */
    private static int getStatus(long downloadId, Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            logError(TAG, "null or empty");
            return -1;
        }
        if (!cursor.moveToFirst()) {
            logError(TAG, "empty");
            return -1;
        }
        do {
            try {
                int idColumnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
                long itemId = cursor.getLong(idColumnIndex);
                if (itemId != downloadId) continue;
                final int statusColumnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                return cursor.getInt(statusColumnIndex);
            } catch (IllegalArgumentException e) {
                logError(TAG, Log.getStackTraceString(e));
                return -1;
            }
        } while (cursor.moveToNext());
        return -1;
    }

    /**
     * A single failed download is enough to fail the whole job in processJob.
     */
    private static boolean containsError(int[] statuses) {
        for (int s : statuses) if (s == DownloadManager.STATUS_FAILED) return true;
        return false;
    }

    /**
     * Returns true for an empty array; in processJob the list always holds at least the manifest
     * status.
     */
    private static boolean allCompleted(int[] statuses) {
        for (int s : statuses) if (s != DownloadManager.STATUS_SUCCESSFUL) return false;
        return true;
    }

    /**
     * A null array becomes an empty one, which processJob reads as "this group has not been
     * enqueued yet".
     */
    private static long[] toLongArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) return new long[0];
        long[] ids = new long[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) ids[i] = jsonArray.getLong(i);
        return ids;
    }

    /**
     * Sends a HEAD request; getInputStream forces the request and throws IOException for HTTP
     * error responses. The connection is disconnected on every path.
     */
    private long fetchContentLength(String sourceUrl) throws IOException, NumberFormatException {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(sourceUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("HEAD");
            conn.getInputStream();
            return Long.parseLong(conn.getHeaderField("Content-Length"));
        } finally { if (conn != null) conn.disconnect(); }
    }

    /**
     * Builds optional extras JSON from the message and from the HTTP status, which is included
     * only when positive, so "manifest error" gives {"message":"manifest error"}. Every caller
     * here passes -1 for the status. The failure is stored through markFailed, and listeners get
     * event 4 even when that store throws.
     */
    private void reportFailure(
            DbAdapter adapter, final String mediaId, final int failureCode, final int optHttpStatusCode,
            final String errorMessage, final ContentInfo content, final String location) {
        String json = null;
        try {
            JSONObject extras = new JSONObject();
            if (!isNullOrEmpty(errorMessage)) extras.put("message", errorMessage);
            if (optHttpStatusCode > 0) extras.put("httpStatus", optHttpStatusCode);
            if (extras.length() > 0) json = extras.toString();
        } catch (JSONException ex) { logError(TAG, Log.getStackTraceString(ex)); }
        try { adapter.markFailed(failureCode, json, mediaId); }
        catch (Exception ex) { logError(TAG, Log.getStackTraceString(ex)); }
        notifyListeners(4, mediaId, DownloadEntry.createWithStatus(
                content, location, failureCode, json, System.currentTimeMillis(), -1, 0, 0, null ));
    }

    /**
     * Loads the DASH manifest, reads the DRM init data from the first period, and downloads a
     * Widevine offline license, returning its key set id. The remaining license and playback
     * durations are only logged. Exceptions propagate, and processJob maps DRM and state errors to
     * 1060 and I/O or interruption to 1050.
     */
    private byte[] acquireLicense(String manifest, String licenseUrl)
            throws IOException, InterruptedException, UnsupportedDrmException, DrmSession.DrmSessionException {

        logDebug(TAG, "get lic");
        HttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(TAG);
        DashManifest manifestData = DashUtil.loadManifest(dataSourceFactory.createDataSource(),
                Uri.parse(manifest));
        Format psshInitData = DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(),
                manifestData.getPeriod(0));

        OfflineLicenseHelper drmCallback = OfflineLicenseHelper.newWidevineInstance(licenseUrl, dataSourceFactory,
                new DrmSessionEventListener.EventDispatcher());
        byte[] keySetId = drmCallback.downloadLicense(psshInitData);
        logDebug(TAG, "keySetId " + (keySetId == null ? "null" : keySetId.length + " bytes") );

        Pair result = drmCallback.getLicenseDurationRemainingSec(keySetId);
        logDebug(TAG, "license remaining duration " + result.first + ", playback " + result.second);
        return keySetId;
    }

    /**
     * Depth-first, so each directory's children are deleted before the directory itself.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) for (File child : fileOrDirectory.listFiles())
            deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Both paths are resolved inside location; allowedAsIs receives the track ids read from "tids"
     * in the job options.
     */
    private void writeManifest(String tempManifest, String manifest, int[] allowedAsIs, String location) throws IOException {
        String tempManifestPath = location + File.separator + tempManifest;
        String manifestPath = location + File.separator + manifest;
        ManifestWriter w = new ManifestWriter(tempManifestPath, manifestPath, allowedAsIs);
        w.write();
    }

    /**
     * One query filtered by every id of the job; processJob reads all statuses and byte counts
     * from this single cursor before closing it.
     */
    private Cursor queryDownloads(Context context, long[] ids) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(ids);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.query(query);
    }

    private int[] readTrackIds(DownloadJob job) throws JSONException {
        String dlOptions = job.getParam("dss.dlopts");
        if (isNullOrEmpty(dlOptions)) throw new JSONException("empty options");
        JSONObject optionsJson = new JSONObject(dlOptions);
        JSONArray inputArray = optionsJson.getJSONArray("tids");

        int[] ids = new int[inputArray.length()];
        for (int i = 0; i < inputArray.length(); i++) ids[i] = inputArray.getInt(i);
        return ids;
    }

    /**
     * Keys are expected in the form prefix_N, and the value of the key with the highest N wins, so
     * {"p_1":"a","p_3":"b"} yields "b". A key whose suffix is not a number is logged and skipped,
     * on a tie the first key seen is kept, and null or empty input gives null.
     */
    private String latestValue(String json) throws JSONException {
        if (isNullOrEmpty(json)) return null;
        JSONObject root = new JSONObject(json);
        Iterator<String> keys = root.keys();
        String latestKey = null;
        int latestVersion = -1;
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                String[] parts = key.split("_");
                int version = Integer.parseInt(parts[1]);
                if (version > latestVersion) {
                    latestVersion = version;
                    latestKey = key;
                }
            } catch (NumberFormatException ex) { logError(TAG, Log.getStackTraceString(ex)); }
        }
        if (latestKey != null) return root.getString(latestKey);
        return null;
    }

    private ArrayList<String> readUrls(String typePlural, DownloadJob job) throws JSONException {
        String dlOptions = job.getParam("dss.dlopts");
        if (isNullOrEmpty(dlOptions)) throw new JSONException("empty options");
        JSONObject optionsJson = new JSONObject(dlOptions);
        JSONArray inputArray = optionsJson.getJSONArray(typePlural);

        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < inputArray.length(); i++) urlList.add(inputArray.getString(i));
        return urlList;
    }

    /**
     * Advances one job by at most one stage per call. The size-estimate and license stages persist
     * their result and return, so the next tick continues from the stored state. Every error path
     * calls reportFailure with a code and stops the job for this tick.
     */
    private void processJob(DownloadJob job) {
        ensureDbAdapter();
        final String mid = job.getParam("dss.mid");
        final String location = job.getParam("dss.loc");
        final String manfUrl = job.getParam("dss.manf");
        final String licUrl = job.getParam("dss.lic");
        final String spec = job.getParam("dss.meta");

        // The manifest is downloaded under a ".ori" name and rewritten to its final name only once
        // everything is complete, so .../stream.mpd is saved as stream.mpd.ori and later written
        // out as stream.mpd.
        final String outManfName = Uri.parse(manfUrl).getLastPathSegment();
        final String tmpManfName = outManfName + ".ori";
        ContentInfo contentInfo = null;

        int[] trackIds;
        ArrayList<String> audioUrls, videoUrls;
        // Missing or malformed metadata, track ids or URL lists end the job with code 1005, using
        // a ContentInfo that has no title, no description and a duration of -1.
        try {
            MediaMetadata meta = new MediaMetadata(spec);
            String title = meta.getTitle();
            String desc = meta.getDescription();
            long duration = meta.getDurationMs();
            contentInfo = new ContentInfo(3, mid, title, desc, duration);

            trackIds = readTrackIds(job);

            audioUrls = readUrls("aud", job);
            videoUrls = readUrls("vid", job);
        } catch (JSONException | NullPointerException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            contentInfo = new ContentInfo(3, mid, null, null, -1);
            reportFailure(dbAdapter, mid, 1005, -1,
                    "Invalid spec: " + ex.getClass().getSimpleName(), contentInfo, location);
            return;
        }

        // The poster is optional: an absent or unparsable dss.pos is only logged, and the job
        // continues without a poster.
        String posUrl = null;
        String posJson = job.getParam("dss.pos");
        try {
            posUrl = latestValue(posJson);
        } catch (JSONException ex) { logError(TAG, Log.getStackTraceString(ex)); }

        String posFilename = null;
        final boolean hasPos = !isNullOrEmpty(posUrl);
        if (hasPos) {
            posFilename = Uri.parse(posUrl).getLastPathSegment();
            try {
                dbAdapter.addPoster(posFilename, 0, 0, mid);
            } catch (JSONException | SQLiteException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
                return;
            }
        }
        // Set only when there is a poster; it is passed to the started and completed listener
        // entries.
        final String posterUri = isNullOrEmpty(posFilename) ? null : location + File.separator + posFilename;

        // check/queue
        try {
            // Items marked cancelled or deleted in the queue or for offline use are skipped
            // without reporting anything.
            if (dbAdapter.isQueueRemoved(mid) || dbAdapter.isOfflineRemoved(mid)) {
                logDebug(TAG, "skipped " + mid);
                return;
            }
        } catch (SQLiteException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            return;
        }

        // A total of zero or less means the size has not been estimated yet, which selects stage
        // 2.
        long totalSize;
        try {
            totalSize = dbAdapter.getTotalSize(mid);
        } catch (SQLiteException | IllegalStateException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            return;
        }

        // stage 2: estimate
        if (totalSize <= 0) {
            // The estimate covers the poster, when present, plus the manifest and every audio and
            // video URL; after it is stored the method returns, so size estimation and the license
            // never happen in the same tick.
            ArrayList<String> jobUrls = new ArrayList<>();
            if (hasPos) jobUrls.add(posUrl);
            jobUrls.add(manfUrl);
            jobUrls.addAll(audioUrls);
            jobUrls.addAll(videoUrls);

            final long estimatedSize = estimateSize(jobUrls);
            if (estimatedSize <= 0) {
                logError(TAG, "est failed");
                reportFailure(dbAdapter, mid, 1015, -1, null, contentInfo, location);
                return;
            }

            try {
                dbAdapter.setTotalSize(estimatedSize, mid);
            } catch (SQLiteException | IllegalStateException ex) {
                reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
                return;
            }
            return; // continue in next loop
        }
        logDebug(TAG, "total " + totalSize);

        // stage 3: license
        boolean hasKey;
        try {
            // The license is fetched only once per media id; once a key is stored, later ticks go
            // straight to the identifiers.
            hasKey = dbAdapter.hasKey(mid);
        } catch (SQLiteException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            return;
        }
        if (!hasKey) {
            final byte[] keySetId;
            try {
                keySetId = acquireLicense(manfUrl, licUrl);
            } catch (UnsupportedDrmException | DrmSession.DrmSessionException | IllegalStateException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                reportFailure(dbAdapter, mid, 1060, -1,
                        ex.getClass().getSimpleName() + ": " + ex.getMessage(), contentInfo, location);
                return;
            } catch (IOException | InterruptedException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                reportFailure(dbAdapter, mid, 1050, -1, null, contentInfo, location);
                return;
            }
            try {
                // The key set id is stored as Base64 text. On a store failure the job is reported,
                // and both paths then end the tick.
                String lic = Base64.encodeToString(keySetId, Base64.DEFAULT);
                dbAdapter.setKeyId(lic, mid);
                logDebug(TAG, "lic done");
            } catch (SQLiteException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            }
            return; // continue in next loop
        }

        String dlIdsString;
        long queuedManf, queuedPos;
        long[] queuedAudio, queuedVideo;
        try {
            // This first read is tolerant: a missing dmsIds object, manf entry or array becomes -1
            // or empty, which marks that group as not yet enqueued. dmsIds is itself a JSON string
            // nested inside the identifiers object.
            dlIdsString = dbAdapter.getDlIdentifiers(mid);
            if (isNullOrEmpty(dlIdsString)) throw new IllegalStateException("empty identifiers");
            JSONObject idsJson = new JSONObject(dlIdsString);
            JSONObject dmsIdsJson = idsJson.has("dmsIds") ?
                    new JSONObject(idsJson.getString("dmsIds")) : new JSONObject();
            queuedManf = dmsIdsJson.optLong("manf", -1);
            long[] posIds = toLongArray(dmsIdsJson.optJSONArray("pos"));
            queuedPos = posIds.length == 0 ? -1 : posIds[0];
            queuedAudio = toLongArray(dmsIdsJson.optJSONArray("aud"));
            queuedVideo = toLongArray(dmsIdsJson.optJSONArray("vid"));
        } catch (JSONException | SQLiteException | IllegalStateException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            return;
        }

        // stage 4: enqueue what is not queued yet
        try {
            // manifest
            if (queuedManf < 0) {
                dbAdapter.setManifest(outManfName, mid);
                // The manifest goes to the temporary ".ori" name, while setManifest records the
                // final name.
                final long id = enqueueNamed(manfUrl, tmpManfName, location);
                dbAdapter.setManufacturerId(id, mid);
            }
            // poster
            if (queuedPos < 0 && hasPos) {
                final long id = enqueueIn(posUrl, location);
                dbAdapter.setPositionIds(new long[] { id }, mid);
            }
            // audio
            if (queuedAudio.length == 0) {
                long[] ids = readIds(location, "aud", job);
                dbAdapter.setAudioIds(ids, mid);
            }
            // video
            if (queuedVideo.length == 0) {
                long[] ids = readIds(location, "vid", job);
                dbAdapter.setVideoIds(ids, mid);
            }
        } catch (JSONException | SQLiteException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            return;
        }

        final long manufId, posId;
        final long[] audioIds, videoIds;
        try {
            // This second read uses strict getters, so any group still missing after enqueueing
            // counts as a storage failure (1040); the poster group only when there is a poster.
            dlIdsString = dbAdapter.getDlIdentifiers(mid);
            if (isNullOrEmpty(dlIdsString)) throw new IllegalStateException("empty ids");
            JSONObject idsJson = new JSONObject(dlIdsString);
            JSONObject dmsIdsJson = new JSONObject(idsJson.getString("dmsIds"));
            manufId = dmsIdsJson.getLong("manf");
            long[] pos = toLongArray(dmsIdsJson.optJSONArray("pos"));
            if (hasPos && pos.length == 0) throw new JSONException("no pos id");
            posId = hasPos ? pos[0] : -1;
            audioIds = toLongArray(dmsIdsJson.getJSONArray("aud"));
            videoIds = toLongArray(dmsIdsJson.getJSONArray("vid"));
        } catch (JSONException | SQLiteException | IllegalStateException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            return;
        }

        // stage 5: check progress
        ArrayList<Long> jobIds = new ArrayList<>();

        /* steps */
        {   // manifest
            jobIds.add(manufId);
        }
        if (hasPos) {   // position
            jobIds.add(posId);
        }
        {   // audio
            for (long id : audioIds) jobIds.add(id);
        }
        {   // video
            for (long id : videoIds) jobIds.add(id);
        }

        long[] ids = toLongs(jobIds);
        Cursor cursor = queryDownloads(this, ids);
        int statusManf = getStatus(manufId, cursor);
        // Without a poster posId is -1, so this lookup gives -1, but statusPos is then left out of
        // the status list.
        int statusPos = getStatus(posId, cursor);
        int[] statusAudio = getStatuses(audioIds, cursor);
        int[] statusVideo = getStatuses(videoIds, cursor);
        // Downloaded bytes over all ids, compared with the stored estimate; for example 1050 of
        // 2100 gives 50 percent.
        long progress = sumBytes(ids, cursor);

        int percentage = percentage(progress, totalSize);
        logDebug(TAG, "dl " + progress + ", " + percentage);
        try { dbAdapter.updateProgress(progress, percentage, mid); }
        catch (SQLiteException | IllegalStateException ex) {
            logError(TAG, Log.getStackTraceString(ex));
            reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
            return;
        }
        // listener update
        notifyListeners(2, mid, DownloadEntry.createStarted(
                contentInfo, location, System.currentTimeMillis(),
                totalSize, progress, percentage, posterUri ));

        // Closed only after every status and byte count has been read, since all lookups rescan
        // this one cursor.
        cursor.close();
        ArrayList<Integer> statusList = new ArrayList<>();

        /* statuses */
        {   // manifest
            statusList.add(statusManf);
        }
        if (hasPos) {   // position
            statusList.add(statusPos);
        }
        {   // audio
            for (int s : statusAudio) statusList.add(s);
        }
        {   // video
            for (int s : statusVideo) statusList.add(s);
        }

        final int[] statuses = toInts(statusList);

        // stage 6: check errors
        if (containsError(statuses)) {
            logError(TAG, "dms error");
            reportFailure(dbAdapter, mid, 1001, -1, null, contentInfo, location);
            return;
        }

        // stage 7: check all complete
        if (allCompleted(statuses)) {
            logDebug(TAG, "dms done");

            try {
                // Writes the final manifest from the downloaded ".ori" copy, keeping the track ids
                // from the job options.
                writeManifest(tmpManfName, outManfName, trackIds, location);
            } catch (IOException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                reportFailure(dbAdapter, mid, 1001, -1,
                        "manifest error", contentInfo, location);
                return;
            }

            // stage 8: signal completion
            logDebug(TAG, "done");
            // Completion is recorded as status 5, and listeners then get event 3 with done
            // bytes equal to totalSize and 100 percent.
            try { dbAdapter.markDownloadCompleted(mid); } catch (SQLiteException ex) {
                logError(TAG, Log.getStackTraceString(ex));
                reportFailure(dbAdapter, mid, 1040, -1, null, contentInfo, location);
                return;
            }
            // listener update
            notifyListeners(3, mid, DownloadEntry.createCompleted(
                    contentInfo, location, System.currentTimeMillis(), totalSize, totalSize,
                    100, posterUri ));
        } else logDebug(TAG, "continuing");
    }

    /**
     * Lookups that return -1, such as ids with no row in the cursor, add nothing, so progress
     * never decreases because of a missing row.
     */
    private long sumBytes(long[] ids, Cursor cursor) {
        long progress = 0;
        for (long id : ids) {
            long bytes = getBytesSoFar(id, cursor);
            if (bytes >= 0) progress += bytes;
        }
        return progress;
    }

    private void ensureDbAdapter() {
        if (dbAdapter == null) {
            dbAdapter = DbAdapter.getInstance(this);
        }
    }

    /**
     * Runs one tick and returns the delay in ms before the next one. An in-progress job is
     * advanced and gives 2000, as does an empty queue. Otherwise the pending job is parsed,
     * removed from the queue and inserted as a new entry with event 1, which gives 1000; parse,
     * insert and SQLite errors also give 1000.
     */
    private int checkUpdates() {
        logDebug(TAG, "update check");
        ensureDbAdapter();

        String jobSpec;
        try {
            // check in progress
            jobSpec = dbAdapter.getInProgressDlSpec();
            if (jobSpec != null && !jobSpec.isEmpty()) {
                try {
                    // A spec that fails to parse is only logged, and this tick still returns 2000.
                    processJob(DownloadJob.parse(jobSpec));
                } catch (JSONException | NumberFormatException ex) {
                    logError(TAG, Log.getStackTraceString(ex));
                }
                return 2000;
            }
            else {
                // check in queue
                jobSpec = dbAdapter.getPendingDlSpec();
                if (jobSpec == null || jobSpec.isEmpty()) {
                    logDebug(TAG, "nothing to do");
                    return 2000;
                }

                DownloadJob job = null;
                try {
                    job = DownloadJob.parse(jobSpec);
                }
                catch (JSONException | NumberFormatException ex) {
                    logError(TAG, Log.getStackTraceString(ex));
                    return 1000;
                }

                String mid = job.getParam("dss.mid");
                // The job leaves the queue before its entry is inserted; the insert or metadata
                // failures below then return 1000 without reinserting it.
                dbAdapter.removeFromQueue(mid);

                String location = job.getParam("dss.loc");
                try {
                    String spec = job.getParam("dss.meta");
                    MediaMetadata meta = new MediaMetadata(spec);
                    String title = meta.getTitle();
                    String desc = meta.getDescription();
                    long duration = meta.getDurationMs();

                    boolean created = dbAdapter.insertVideo(mid, location, title, desc, jobSpec, duration);
                    if (!created) {
                        logError(TAG, "failed creating entry");
                        return 1000;
                    }
                    // listener update
                    notifyListeners(1, mid, DownloadEntry.createStarted(
                            new ContentInfo(3, mid, title, desc, duration),
                            location, System.currentTimeMillis(), 0, 0, 0, null ));
                } catch (JSONException ex) {
                    logError(TAG, Log.getStackTraceString(ex));
                    return 1000;
                }

                logDebug(TAG, "moved, reschedule");

                // The directory at location is removed only when its path contains the media id;
                // other locations are left untouched.
                if (location != null && location.contains(mid)) {
                    File dir = new File(location);
                    deleteRecursive(dir);
                    logDebug(TAG, "rm " + location);
                }
                return 1000;
            }
        } catch (SQLiteException ex) { logError(TAG, Log.getStackTraceString(ex)); }
        return 1000;
    }

    /**
     * Removing the task first keeps at most one tick pending, even when several reschedules
     * happen.
     */
    private void scheduleCheck(int delay) {
        workerHandler.removeCallbacks(updateTask);
        workerHandler.postDelayed(updateTask, delay);
    }

    /**
     * Delivers callbacks on the main thread. The event codes are 1 for added, 2 for changed, 3 for
     * completed and 4 for failed; any other value is ignored. Iteration holds listenersLock, so
     * add and remove wait until delivery finishes.
     */
    private void notifyListeners (final int event, final String mediaId, final DownloadEntry entry) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                synchronized (listenersLock) {
                    for (DownloadListener l : listeners) switch (event) {
                        case 1: l.onItemAdded(mediaId, entry); break;
                        case 2: l.onItemChanged(mediaId, entry); break;
                        case 3: l.onItemCompleted(mediaId, entry); break;
                        case 4: l.onItemFailed(mediaId, entry); break;
                        default: break;
                    }
                }
            }
        });
    }

}
