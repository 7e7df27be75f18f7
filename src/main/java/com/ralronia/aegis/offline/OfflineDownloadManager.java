package com.ralronia.aegis.offline;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.offline.dash.DashMedia;
import com.ralronia.aegis.offline.dash.DbAdapter;
import com.ralronia.aegis.offline.dash.DownloadJob;
import com.ralronia.aegis.offline.dash.DownloadObservable;
import com.ralronia.aegis.player.dash.VdoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The central offline management class. So this is used to obtain offline content information,
 * and download content as well as query, remove or monitor downloads already available.
 */
public class OfflineDownloadManager {

    private static final String LOG_TAG = "VdoDownloadManager";

    // singleton
    private static OfflineDownloadManager instance;

    /**
     * Copy-on-write lets the notify loops iterate without ConcurrentModificationException, even
     * when listeners are added or removed concurrently or from inside a callback.
     */
    final private CopyOnWriteArraySet<DownloadListener> listeners;

    private final Object lock = new Object();
    private Context appContext;
    private DownloadObservable service;
    /**
     * Volatile because binding happens both on the caller's thread (addListener) and on the worker
     * thread (download).
     */
    private volatile boolean bound = false;

    private final Handler mainHandler;

    // for data store operations
    private final HandlerThread worker;
    /**
     * Database inserts, queries and delete-marking run here, one at a time.
     */
    private final Handler workerHandler;
    // for delete operations
    private final HandlerThread deleteWorker;
    /**
     * File, download and license removal runs on its own thread, separate from database queries
     * and inserts.
     */
    private final Handler deleteHandler;

    // queued download jobs
    private final Queue<DownloadJob> pendingRequests;

    // queued actions
    private final Queue<Object> pendingActions;

    /**
     * Returns the singleton instance of manager class
     *
     * @param context the {@link Context} by which app rights are valid
     * @return instance of the manager object that controls the offline lifecycle
     */
    public synchronized static OfflineDownloadManager getInstance(Context context) {
        // get instance
        checkApiLevel();
        // Created once. Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = new OfflineDownloadManager(context);
        }
        return instance;
    }

    /* constructor */
    private OfflineDownloadManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        appContext = context.getApplicationContext();
        listeners = new CopyOnWriteArraySet<>();
        pendingRequests = new LinkedList<>();
        pendingActions = new LinkedList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        worker = new HandlerThread("VdoDownloadManager");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
        deleteWorker = new HandlerThread("VdoDownloadManager-DEL");
        deleteWorker.start();
        deleteHandler = new Handler(deleteWorker.getLooper());
        // Removal of anything already marked deleted is queued as soon as the manager exists; the
        // work runs on the delete thread.
        removeStaleDownloads();
    }

    // service connection callback
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VdoUtils.logDebug(LOG_TAG, "connected");
            // The cast needs the binder itself to implement DownloadObservable. A cross-process
            // proxy would throw ClassCastException.
            OfflineDownloadManager.this.service = (DownloadObservable) service;
            OfflineDownloadManager.this.service.addListener(serviceListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            VdoUtils.logError(LOG_TAG, "disconnected");
            // Only the reference is dropped. bound stays true, so bindDownloadService will not
            // bind again until unbindDownloadService resets it.
            OfflineDownloadManager.this.service = null;
        }
    };

    // forwards service events to the registered listeners
    private com.ralronia.aegis.offline.dash.DownloadListener serviceListener = new com.ralronia.aegis.offline.dash.DownloadListener() {
        // Service events are forwarded on whatever thread the service calls back on, unlike
        // onAdded and onRemoved, which are posted to the main thread.
        @Override
        public void onItemAdded(String dmsId, DownloadEntry entry) {
            for (DownloadListener listener : listeners) {
                listener.onUpdated(dmsId, entry);
            }
        }

        @Override
        public void onItemChanged(String dmsId, DownloadEntry entry) {
            for (DownloadListener listener : listeners) {
                listener.onUpdated(dmsId, entry);
            }
        }

        @Override
        public void onItemCompleted(String dmsId, DownloadEntry entry) {
            for (DownloadListener listener : listeners) {
                listener.onDeleted(dmsId, entry);
            }
        }

        @Override
        public void onItemFailed(String dmsId, DownloadEntry entry) {
            for (DownloadListener listener : listeners) {
                listener.onError(dmsId, entry);
            }
        }
    };

    /**
     * Asynchronously downloads the selected tracks of a content.<br />
     * Application can monitor download progress by registering a {@link DownloadListener}
     * callback using {@link #addListener(DownloadListener)}.
     *
     * @param request the {@link DownloadRequest} action to be performed
     * @throws IllegalArgumentException if dir is not an existing directory
     * @throws IllegalStateException if external storage is not mounted
     * @throws IllegalArgumentException if track count is not 2 or both tracks are video/audio
     * @see #addListener(DownloadListener)
     */
    public void download(final DownloadRequest request) {
        // Checks run in this order: directory, storage, tracks. All of them throw on the calling
        // thread before any work is queued.
        File dir = new File(request.location);
        if (!(dir.exists() && dir.isDirectory())) {
            throw new IllegalArgumentException("Provided download location is not an existing directory");
        }
        if (!isExternalStorageMounted()) {
            throw new IllegalStateException("External storage must be mounted as read and write");
        }
        validateTracks(request);

        final DownloadJob job;
        try {
            // A selection whose media is not a DashMedia fails the cast and is reported as an
            // invalid request.
            job = buildRequest(request);
        } catch (JSONException | ClassCastException e) {
            VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
            throw new IllegalArgumentException("Invalid request");
        }

        final String mediaId;
        final String location;
        ContentInfo info;
        try {
            mediaId = job.getParam("dss.mid");
            location = job.getParam("dss.loc");
            MediaMetadata meta = new MediaMetadata(job.getParam("dss.meta"));
            info = new ContentInfo(
                    3,
                    mediaId,
                    meta.getTitle(),
                    meta.getDescription(),
                    meta.getDurationMs()
            );
        } catch (JSONException e) {
            VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
            // If the job's stored metadata does not parse, the request is dropped: it is only
            // logged, with no exception and no callback.
            return;
        }
        final ContentInfo contentInfo = info;
        // start download
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // insert pending entry for download manager
                    boolean added = addToDatabase(job);
                    // Listeners hear of the download only if the database accepted the job. A
                    // rejected enqueue gives no callback.
                    if (added) {
                        // let app know download request has been accepted
                        bindDownloadService(appContext);
                        DownloadEntry downloadEntry = DownloadEntry.createInitial(contentInfo, location, System.currentTimeMillis(), 0);
                        // Posted to the main thread, so onAdded never runs on this worker thread.
                        notifyListeners(true, mediaId, downloadEntry);
                    }

                } catch (JSONException | SQLiteException | IllegalStateException e) {
                    // The caller has already returned, so failures here are only logged.
                    VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Specify a {@link DownloadListener} object for receiving download events
     *
     * @param listener the listener for monitoring changes to downloads (or removals)
     */
    public void addListener(DownloadListener listener) {
        // The first listener added binds the service. Later adds find it already bound.
        if (listener != null) {
            listeners.add(listener);
            bindDownloadService(appContext);
        }
    }

    /**
     * Query the information about available downloads
     *
     * @param filter info to build the query
     * @param callback for returning downloads matching the filter
     */
    public void query(final QueryFilter filter, final QueryCallback callback) {
        // new Handler() takes the calling thread's looper, so results come back on the thread that
        // called query. Calling from a thread without a looper throws.
        final Handler handler = new Handler();
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                DbAdapter dbAdapter = DbAdapter.getInstance(appContext);
                List<DownloadEntry> entries;
                try {
                    // filter must be non-null; a null filter would throw on the worker thread, not
                    // in the caller.
                    entries = dbAdapter.getItems(filter.ids, filter.trackIndexes);
                } catch (SQLiteException | IllegalStateException ex) {
                    VdoUtils.logError(LOG_TAG, Log.getStackTraceString(ex));
                    // A database failure yields an empty list, which callers cannot tell apart
                    // from no matches.
                    entries = new ArrayList<>();
                }
                deliverQueryResult(handler, callback, entries);
            }
        });
    }

    /**
     * Marks the given items as deleted and removes their downloaded content.
     *
     * @param mediaIds the item ids to remove
     */
    public void remove(String... mediaIds) {
        VdoUtils.logDebug(LOG_TAG, "rem st");
        // Null or empty input only logs a warning and posts nothing.
        if (mediaIds == null || mediaIds.length == 0) {
            Log.w(LOG_TAG, "no args provided to remove");
            return;
        }
        // Duplicates collapse and null ids are dropped, e.g. ("a", "a", null) becomes {"a"}.
        final HashSet<String> ids = new HashSet<>(Arrays.asList(mediaIds));
        ids.remove(null);
        // Marking happens on the worker thread. The actual file, download and license removal
        // follows on the delete thread.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                DbAdapter dbAdapter = DbAdapter.getInstance(appContext);
                HashSet<String> removed = deleteMatching(dbAdapter, ids);
                // onRemoved is sent only for ids the database reported as found.
                for (String mediaId : removed) {
                    notifyListeners(false, mediaId, null);
                }
                // Processes every id currently marked deleted, including ones left from earlier
                // passes.
                removeStaleDownloads();
            }
        });
    }

    /**
     * Removes a download listener
     *
     * @param listener the monitoring listener passed to {@link #addListener(DownloadListener)}
     */
    public void removeListener(DownloadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
        // Unbinds whenever no listeners remain, even if the given listener was null or never
        // registered.
        if (listeners.isEmpty()) {
            unbindDownloadService(appContext);
        }
    }

    // bind to download service if not bound
    private void bindDownloadService(Context context) {
        if (!bound) {
            Intent intent = new Intent(context, VdoDlService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // bound records that bindService was called, not that a connection exists, so service
            // may still be null while bound is true.
            bound = true;
        }
    }

    // unbind from download service if bound
    private void unbindDownloadService(Context context) {
        if (bound) {
            // service is null if the connection never completed or was lost.
            if (service != null) {
                service.removeListener(serviceListener);
                service = null;
            }
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    // create download request
    private static DownloadJob buildRequest(DownloadRequest request) throws ClassCastException, JSONException {
        // Media not fetched as DashMedia throws ClassCastException here; download() turns that
        // into IllegalArgumentException.
        DashMedia media = (DashMedia) request.selection.media;
        // build track id string
        JSONObject tidStr = new JSONObject();
        JSONArray tids = new JSONArray();
        JSONArray aud = new JSONArray();
        JSONArray vid = new JSONArray();
        // Tracks of other types are skipped. validateTracks has already required one audio and one
        // video track.
        for (int tid : request.selection.trackIndexes) {
            TrackInfo track = media.tracks[tid];
            // track type 1 is audio, 2 is video
            if (track.type == 1) {
                tids.put(track.id);
                // trackNames must line up with tracks index for index.
                aud.put(media.trackNames[tid]);
            } else if (track.type == 2) {
                tids.put(track.id);
                vid.put(media.trackNames[tid]);
            }
        }
        // For an audio index and a video index this gives
        // {"tids":[audioId,videoId],"aud":[audioName],"vid":[videoName]}, with tids in selection
        // order.
        tidStr.put("tids", tids)
                .put("aud", aud)
                .put("vid", vid);
        // location parameter
        String locationParam = (request.location) + File.separator + media.mediaId;
        // Content goes into a subdirectory named after the media id. removeDownload deletes a path
        // only if it contains that id.
        DownloadJob.Builder builder = new DownloadJob.Builder(
                media.mediaId,
                locationParam,
                "dash",
                media.playbackInfo,
                media.manifestUrl,
                media.authToken,
                tidStr.toString()
        );
        builder.setParam(0, media.licenseUrl);
        return builder.build();

    }

    // insert entry to db
    private boolean addToDatabase(DownloadJob job) throws JSONException, SQLiteException, IllegalStateException {
        VdoUtils.logDebug(LOG_TAG, "add");
        // Returns false if the database does not accept the job. download() then notifies no one.
        return DbAdapter.getInstance(appContext).enqueue(job, "{}");
    }

    // validate track selection
    private static void validateTracks(DownloadRequest request) throws IllegalArgumentException {
        // should have 1 audio/video track
        boolean audio = false, video = false;
        int[] trackIndexes = request.selection.trackIndexes;
        // Exactly two indexes are required, e.g. {0, 3}, and together they must cover one audio
        // track and one video track.
        if (trackIndexes.length != 2) {
            throw new IllegalArgumentException("Only 1 audio + 1 video track allowed");
        }
        // Two audio tracks set only audio, so the check below rejects them; the same holds for two
        // video tracks.
        for (int trackIndex : trackIndexes) {
            // An index outside media.tracks throws ArrayIndexOutOfBoundsException here, not
            // IllegalArgumentException.
            TrackInfo trackInfo = request.selection.media.tracks[trackIndex];
            if (trackInfo.type == 1) {
                audio = true;
            }
            if (trackInfo.type == 2) {
                video = true;
            }
        }
        if (!(audio && video)) {
            throw new IllegalArgumentException("Only 1 audio + 1 video track allowed");
        }

    }

    // release offline license
    private void releaseLicense(byte[] keyId, String licenseServerUrl) throws DrmSession.DrmSessionException, IllegalStateException {
        OfflineLicenseHelper
                drmSession = OfflineLicenseHelper.newWidevineInstance(
                licenseServerUrl,
                new DefaultHttpDataSourceFactory(LOG_TAG), new DrmSessionEventListener.EventDispatcher());
        // The finally step runs even when the call above throws.
        try {
            drmSession.releaseLicense(keyId);
        } finally {
            drmSession.release();
        }
    }

    // returns dms ids to delete
    private HashSet<Long> parseDmsIds(String dlIds) throws JSONException {
        HashSet<Long> downloadIds = new HashSet<>();
        // Null or empty input yields an empty set, not an error.
        if (VdoUtils.isNullOrEmpty(dlIds)) {
            return downloadIds;
        }
        ArrayList<Long> all = new ArrayList<>();
        JSONObject json = new JSONObject(dlIds);
        // getJSONObject throws if dmsIds is missing, unlike the optional fields read below.
        json = json.getJSONObject("dmsIds");
        // A missing manf defaults to -1, which is filtered out with every other negative id.
        all.add(json.optLong("manf", -1));
        JSONArray pos = json.optJSONArray("pos");
        if (pos != null) {
            for (int i = 0; i < pos.length(); i++) {
                all.add(pos.getLong(i));
            }
        }
        JSONArray aud = json.optJSONArray("aud");
        if (aud != null) {
            for (int i = 0; i < aud.length(); i++) {
                all.add(aud.getLong(i));
            }
        }
        JSONArray vid = json.optJSONArray("vid");
        if (vid != null) {
            for (int i = 0; i < vid.length(); i++) {
                all.add(vid.getLong(i));
            }
        }
        // Negative ids are dropped and the set removes duplicates. For example, manf -1, pos [4],
        // aud [5] and vid [5] give {4, 5}.
        for (long dlId : all) {
            if (dlId >= 0) {
                downloadIds.add(dlId);
            }
        }
        return downloadIds;
    }

    // marks media ids as deleted, returns the ids that were found
    private HashSet<String> deleteMatching(DbAdapter adapter, HashSet<String> mediaIds) {
        HashSet<String> removed = new HashSet<>();

        if (mediaIds == null || mediaIds.size() == 0 || adapter == null) {
            return removed;
        }
        for (String mediaId : mediaIds) {
            // Dequeue and delete-marking sit in separate try blocks, so one failing step neither
            // stops the other nor the remaining ids.
            try {
                adapter.removeFromQueue(mediaId);
            } catch (SQLiteException | IllegalStateException ex) {
                VdoUtils.logError(LOG_TAG, Log.getStackTraceString(ex));
            }
            try {
                boolean found = adapter.markDeleted(mediaId);
                // Only ids the database reports as found are returned; only these get onRemoved.
                if (found) {
                    removed.add(mediaId);
                }
            } catch (SQLiteException | IllegalStateException ex) {
                VdoUtils.logError(LOG_TAG, Log.getStackTraceString(ex));
            }
        }
        return removed;
    }

    // converts long collection to array
    private static long[] toLongArray(Collection<Long> items) {
        // Returns an empty array, never null, for null or empty input.
        if (items == null || items.size() == 0) {
            return new long[0];
        } else {
            Object[] objects = items.toArray();
            int n = objects.length;
            long[] arr = new long[n];
            for (int i = 0; i < n; i++) {
                // Unboxing would throw on a null element, but parseDmsIds only ever adds primitive
                // longs.
                arr[i] = (Long) objects[i];
            }
            return arr;
        }
    }

    // delete a file tree
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory. Its
        // result is ignored.
        file.delete();
    }

    // utility method for device api check
    private static void checkApiLevel() {
        // Checked in getInstance before any instance is made, so devices below API 21 never get a
        // manager.
        if (Build.VERSION.SDK_INT < 21) {
            throw new RuntimeException("Minimum required API level is 21");
        }
    }

    // check that external storage is mounted
    private boolean isExternalStorageMounted() {
        // Requires read-write mounting. MEDIA_MOUNTED_READ_ONLY fails this check.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // download listener call
    private void notifyListeners(final boolean added, final String mediaId, final DownloadEntry entry) {
        // Posted to the main thread, matching the DownloadListener contract for onAdded and
        // onRemoved.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (added) {
                        listener.onAdded(mediaId, entry);
                    } else {
                        listener.onRemoved(mediaId);
                    }
                }
            }
        });

    }

    // delivery for query operation
    private void deliverQueryResult(Handler handler, final QueryCallback callback, final List<DownloadEntry> results) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onQueryResult(results);
            }
        });
    }

    // delete stale videos
    private void removeStaleDownloads() {
        // Runs on the delete thread, one item at a time, so two removals never overlap.
        deleteHandler.post(new Runnable() {
            @Override
            public void run() {
                DbAdapter dbAdapter = DbAdapter.getInstance(appContext);
                HashSet<String> deletionQ;
                try {
                    deletionQ = dbAdapter.getDeletedMediaIds();
                    VdoUtils.logDebug(LOG_TAG, "rem " + deletionQ.size());
                    for (String mediaId : deletionQ) {
                        // An uncaught database error inside removeDownload ends the rest of this
                        // pass.
                        removeDownload(dbAdapter, mediaId);
                    }
                    VdoUtils.logDebug(LOG_TAG, "rem end");
                } catch (SQLiteException | IllegalStateException ex) {
                    VdoUtils.logError(LOG_TAG, Log.getStackTraceString(ex));
                }
            }
        });
    }

    // do remove via db
    private void removeDownload(DbAdapter adapter, String mediaId) {
        // remove license
        byte[] kid = null;
        String licenseUrl = null;
        // The key id and license URL are read first, before the entry they come from is removed
        // below.
        try {
            String b64kid = adapter.getKeyId(mediaId);
            if (b64kid != null && !b64kid.isEmpty()) {
                // Base64.decode throws IllegalArgumentException on malformed input. That is caught
                // below and leaves kid null, so no license release is attempted.
                kid = Base64.decode(b64kid, Base64.DEFAULT);
            }
            licenseUrl = adapter.getLicense(mediaId);
        } catch (JSONException | SQLiteException | IllegalStateException | IllegalArgumentException e) {
            VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
        }

        // fetch download ids
        HashSet<Long> downloadIds = new HashSet<>();
        // This read has no try block, so a database error here propagates to removeStaleDownloads.
        String dlIds = adapter.getDlIdentifiers(mediaId);
        VdoUtils.logDebug(LOG_TAG, "dlids: " + dlIds);
        if (!VdoUtils.isNullOrEmpty(dlIds)) {
            // contains download ids
            try {
                // fetch download ids
                downloadIds = parseDmsIds(dlIds);
            } catch (JSONException e) {
                VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
            }
            long[] toRemove = toLongArray(downloadIds);
            if (toRemove != null && toRemove.length != 0) {
                // remove from download manager
                VdoUtils.logDebug(LOG_TAG, "rm " + toRemove.length + " from dms");
                ((DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE)).remove(toRemove);
            }
        }

        // remove content directory
        try {
            String locParam = adapter.getFilePath(mediaId);
            // Deletes only when the stored path contains the media id, so an empty or unrelated
            // path never removes a shared directory. The test is a substring match, e.g. path
            // /sdcard/dl/abc for id abc.
            if (!VdoUtils.isNullOrEmpty(locParam) && !VdoUtils.isNullOrEmpty(mediaId) && locParam.contains(mediaId)) {
                // remove only if contains mediaId
                VdoUtils.logDebug(LOG_TAG, "rm " + locParam);
                deleteRecursively(new File(locParam));
            }
        } catch (Exception e) {
            // The broad catch lets entry and license removal still run after a file error.
            VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
        }

        // remove downloads entry
        try {
            // The entry is removed even if files or downloads failed to go above.
            adapter.removeOfflineVideo(mediaId);
            VdoUtils.logDebug(LOG_TAG, "rm entry");
        } catch (SQLiteException | IllegalStateException e) {
            VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
        }

        // then remove key
        if (kid == null || kid.length == 0 || VdoUtils.isNullOrEmpty(licenseUrl)) {
            // no key downloaded
            return;
        }
        try {
            // Released last; a failure is only logged, and by then the files and entry are already
            // gone.
            releaseLicense(kid, licenseUrl);
            VdoUtils.logDebug(LOG_TAG, "rm lic");
        } catch (Exception e) {
            VdoUtils.logError(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Filter for querying downloads by ids and track indexes
     */
    public static final class QueryFilter {
        String[] ids = null;
        int[] trackIndexes = null;

        /**
         * Replaces any earlier selection. Called with no arguments, it stores an empty array, not
         * null.
         */
        public QueryFilter withTracks(int... indexes) {
            this.trackIndexes = indexes;
            return this;
        }
    }

    /**
     * Receives the {@link DownloadEntry} query results
     */
    public interface QueryCallback {
        void onQueryResult(List<DownloadEntry> list);
    }

    /**
     * Monitors download and delete events. One or more {@link DownloadListener} can be registered
     * using {@link #addListener} and get notifications from the download manager.
     */
    public interface DownloadListener {
        /**
         * download request accepted, called from main thread
         */
        void onAdded(String mediaId, DownloadEntry request);

        /**
         * removal confirmation, called from main thread
         */
        void onRemoved(String mediaId);

        /**
         * notifies progress / status change
         *
         * @param mediaId the media id
         * @param entry the downloaded content information
         */
        void onUpdated(String mediaId, DownloadEntry entry);

        /**
         * notifies a change reported by the download service
         *
         * @param mediaId the media id
         * @param entry the downloaded content information
         */
        void onDeleted(String mediaId, DownloadEntry entry);

        /**
         * notifies download error
         *
         * @param mediaId the media id
         * @param entry the downloaded content information
         */
        void onError(String mediaId, DownloadEntry entry);
    }
}
