/*
 * Keeps offline video records in the offline_vdos table and a download queue in the vdo_queue
 * table, with one shared instance reading both through a DatabaseHelper. A queue row holds a
 * serialized DownloadJob under mediaId. An offline row is created by insertVideo and then changed
 * one column at a time through updateRow, keyed on mediaId. Reads either use queryValue for a
 * single column of the first matching row or, in getItems, merge offline rows and parsed queue
 * rows into DownloadEntry objects. The cancelled and deleted flags soft-remove rows, while
 * removeFromQueue and removeOfflineVideo delete them outright. Every database access runs inside a
 * method synchronized on the single instance.
 */
package com.ralronia.aegis.offline.dash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.offline.DownloadEntry;
import com.ralronia.aegis.offline.dash.db.DatabaseHelper;
import com.ralronia.aegis.player.dash.VdoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database backend for offline videos and the download queue.
 */
public final class DbAdapter {

    /**
     * Single shared adapter, created lazily by getInstance and never cleared afterwards.
     */
    private static DbAdapter instance;

    /**
     * Synchronized on the class so two racing first calls cannot build two adapters; later calls
     * return the same object and ignore their context argument.
     */
    public static synchronized DbAdapter getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the long-lived singleton from retaining an
            // activity or other short-lived context.
            instance = new DbAdapter(context.getApplicationContext());
        }
        return instance;
    }

    private DbAdapter(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Each access asks this helper for a readable or writable handle rather than keeping a
     * database handle in a field.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Collects mediaId of every offline_vdos row whose deleted flag equals 1, whatever its
     * cancelled flag; the set is empty when none match, and repeated ids collapse to one entry.
     */
    public synchronized HashSet<String> getDeletedMediaIds() throws SQLiteException {  // for deleted only
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = dbHelper.getReadableDatabase(); // from OfflineVideos table
            cursor = db.query("offline_vdos",
                    new String[]{"mediaId"},
                    "deleted = ?",
                    new String[]{String.valueOf(1)},
                    null, null, null);
            final HashSet<String> deleted = new HashSet<String>();
            // moveToFirst returns false on an empty result, so the do-while body only runs when a
            // first row exists.
            if (cursor.moveToFirst()) {
                do {
                    String mediaId = cursor.getString(cursor.getColumnIndexOrThrow("mediaId"));
                    deleted.add(mediaId);
                } while (cursor.moveToNext());
            }
            return deleted;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns offline rows that are neither cancelled nor deleted, optionally limited to mediaIds
     * and statuses, followed by matching queue entries. A null or empty mediaIds means no id
     * filter, and a null or empty statuses means no status filter.
     */
    public synchronized List<DownloadEntry> getItems(String[] mediaIds, int[] statuses) throws SQLiteException {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase(); // from OfflineVideos table
            String[] cols = {"mediaId", "title", "description", "durationMs", "filePath", "posters", "status", "reason", "error", "totalSize", "bytesDownloaded", "downloadPercent", "lastModTime"};
            String selection = "cancelled = ? AND deleted = ?";
            String[] selectionArgs = new String[]{String.valueOf(0), String.valueOf(0)};
            // Builds one placeholder per id so ids are bound as arguments, not spliced into the
            // SQL. For three ids the clause ends in IN (?,?,?) and selectionArgs becomes
            // {"0","0",id1,id2,id3}, with the two flag values kept first to match their
            // placeholders.
            if (mediaIds != null && mediaIds.length != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("(").append("?");
                for (int i = 1; i < mediaIds.length; i++) {
                    sb.append(",").append("?");
                }
                sb.append(")");
                selection = "cancelled = ? AND deleted = ? AND mediaId IN " + sb.toString();
                selectionArgs = concat(selectionArgs, mediaIds);
            }
            cursor = db.query("offline_vdos", cols, selection, selectionArgs, null, null, null);
            final List<DownloadEntry> foundItems = new ArrayList<DownloadEntry>();
            // The status filter is applied per row in Java rather than in SQL; from here on an
            // empty array means every status passes.
            if (statuses == null) {
                statuses = new int[]{};
            }
            if (cursor.moveToFirst()) {
                do {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    boolean matchesStatus = statuses.length == 0 || containsInt(statuses, status);
                    if (!matchesStatus) {
                        // In a do-while, continue jumps to the moveToNext condition, so skipped
                        // rows still advance the cursor.
                        continue;
                    }
                    String mediaId = cursor.getString(cursor.getColumnIndexOrThrow("mediaId"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                    long durationMs = cursor.getLong(cursor.getColumnIndexOrThrow("durationMs"));
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                    int reason = cursor.getInt(cursor.getColumnIndexOrThrow("reason"));
                    String error = cursor.getString(cursor.getColumnIndexOrThrow("error"));
                    long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalSize"));
                    long bytesDownloaded = cursor.getLong(cursor.getColumnIndexOrThrow("bytesDownloaded"));
                    int downloadPercent = cursor.getInt(cursor.getColumnIndexOrThrow("downloadPercent"));
                    // lastModTime is stored as text, since insertVideo writes currentTimeMillis as
                    // a string; null or non-numeric text becomes 0.
                    long lastModTime = parseLongOrZero(cursor.getString(cursor.getColumnIndexOrThrow("lastModTime")));
                    String postersJson = cursor.getString(cursor.getColumnIndexOrThrow("posters"));

                    // Only the first poster key becomes the entry's poster path; a row whose
                    // posters JSON is still {} gets null.
                    String posterPath = resolvePosterPath(filePath, postersJson);
                    ContentInfo info = new ContentInfo(3, mediaId, title, description, durationMs);
                    DownloadEntry entry = new DownloadEntry(info, filePath, status, reason, error, lastModTime, totalSize, bytesDownloaded, downloadPercent, posterPath);
                    foundItems.add(entry);
                } while (cursor.moveToNext());
            }
            // Queued entries are appended when there is no status filter or the filter
            // includes status 2, also when no offline row matched.
            if (statuses.length == 0 || containsInt(statuses, 2)) {
                // The open handle is passed on so the queue read reuses it; queue rows are
                // filtered by mediaIds but not by statuses.
                foundItems.addAll(loadQueuedItems(mediaIds, db));
            }
            return foundItems;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Turns each live vdo_queue row into an initial DownloadEntry built from its stored
     * DownloadJob. The mediaIds filter is applied in Java, and null or empty keeps every row.
     * Being synchronized while called from synchronized getItems is allowed because Java monitors
     * are reentrant.
     */
    private synchronized List<DownloadEntry> loadQueuedItems(String[] mediaIds, SQLiteDatabase db) throws SQLiteException {
        Cursor cursor = null;
        try {
            // query the download queue
            cursor = db.query("vdo_queue",
                    new String[]{"mediaId", "timeAdded", "dlspec"},
                    "cancelled = ? AND deleted = ?", new String[]{String.valueOf(0), String.valueOf(0)},
                    null, null, null);
            final List<DownloadEntry> queuedEntries = new ArrayList<DownloadEntry>();
            if (cursor.moveToFirst()) {
                // Normalized only once a row exists; an empty queue returns an empty list without
                // looking at mediaIds.
                if (mediaIds == null) {
                    mediaIds = new String[]{};
                }
                do {
                    // The try sits inside the loop, so a row whose dlspec or metadata JSON fails
                    // to parse is logged and skipped while later rows are still read.
                    try {
                        String mediaId = cursor.getString(cursor.getColumnIndexOrThrow("mediaId"));
                        boolean matchesFilter = mediaIds.length == 0 || containsString(mediaIds, mediaId);
                        if (!matchesFilter) {
                            continue;
                        }
                        String dlspec = cursor.getString(cursor.getColumnIndexOrThrow("dlspec"));
                        String timeAddedString = cursor.getString(cursor.getColumnIndexOrThrow("timeAdded"));
                        // Title, description and duration come from the dss.meta JSON inside the
                        // job, and the entry's location from dss.loc; a missing key throws
                        // JSONException and drops only this row.
                        final DownloadJob job = DownloadJob.parse(dlspec);
                        String resolvedUrl = job.getString("dss.loc");
                        String metaJson = job.getString("dss.meta");
                        MediaMetadata metadata = new MediaMetadata(metaJson);
                        String title = metadata.getTitle();
                        String description = metadata.getDescription();
                        long durationMs = metadata.getDurationMs();

                        // The queue stores timeAdded as text written by enqueue; null or
                        // non-numeric text becomes 0.
                        long timeAdded = parseLongOrZero(timeAddedString);

                        ContentInfo contentInfo = new ContentInfo(3, mediaId, title, description, durationMs);
                        DownloadEntry queuedEntry = DownloadEntry.createInitial(contentInfo, resolvedUrl, timeAdded, 0L);
                        queuedEntries.add(queuedEntry);
                    } catch (JSONException e) {
                        VdoUtils.logError("DbAdapter", Log.getStackTraceString(e));
                    }
                } while (cursor.moveToNext());
            }
            return queuedEntries;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Add a new entry to the download queue.
     *
     * @param job       download plan to specify media and download configuration
     * @param extraJson extra json for this entry
     * @return {@code true} iff enqueue was successful
     * @throws SQLiteException
     * @throws JSONException
     */
    public boolean enqueue(DownloadJob job, String extraJson) throws SQLiteException, JSONException {
        // dss.mid in the job is the key for the queue row; a job without it throws JSONException
        // before anything is deleted or written.
        String mediaId = job.getString("dss.mid");
        // Deleting any earlier row first means enqueueing the same mediaId again replaces its job
        // and time rather than adding a second row.
        removeFromQueue(mediaId);
        String dlspecJson = job.toJson();
        // Stored as decimal text; loadQueuedItems parses it back with parseLongOrZero.
        String timeAdded = String.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("mediaId", mediaId);
        values.put("cancelled", 0);
        values.put("deleted", 0);
        values.put("dlspec", dlspecJson);
        values.put("timeAdded", timeAdded);
        values.put("extras", extraJson);
        // Returns false when SQLite rejects the insert, after the earlier queue row has already
        // been removed.
        return insertRow("vdo_queue", null, values);
    }

    /**
     * True only when a vdo_queue row for mediaId exists with a nonzero cancelled or deleted flag;
     * a missing row gives false.
     */
    public boolean isQueueRemoved(String mediaId) throws SQLiteException {
        return isCancelledOrDeleted(mediaId, "vdo_queue");
    }

    /**
     * Sets status 5 on the offline row, and logs and returns false unless exactly one row has this
     * mediaId.
     */
    public boolean markDownloadCompleted(String mediaId) throws SQLiteException {
        ContentValues values = new ContentValues();
        values.put("status", 5);
        if (!updateRow(values, "offline_vdos", mediaId)) {
            VdoUtils.logError("DbAdapter", "mark fail");
            return false;
        }
        return true;
    }

    /**
     * Update download progress of media asset.
     * @param totalDownloaded total downloaded bytes
     * @param downloadPercent rounded down integer percent
     */
    public boolean updateProgress(long totalDownloaded, int downloadPercent, String mediaId) throws SQLiteException {
        // Both progress columns change in one update, which succeeds only when exactly one offline
        // row matches mediaId.
        ContentValues values = new ContentValues();
        values.put("bytesDownloaded", totalDownloaded);
        values.put("downloadPercent", downloadPercent);
        return updateRow(values, "offline_vdos", mediaId);
    }

    /**
     * Update downloaded video ids for a media asset.
     *
     * @param videoIds ids indicating video tracks downloaded for this media.
     * @param mediaId  media to set value for
     * @return true iff successful
     */
    public boolean setVideoIds(long[] videoIds, String mediaId) throws SQLiteException, JSONException {
        // Merges the ids into dlIdentifiers under dmsIds.vid and leaves any aud, pos and manf
        // values in place. For example a stored {} called with {1,2} becomes
        // {"dmsIds":{"vid":[1,2]}}.
        String json = getDlIdentifiers(mediaId);
        JSONObject jsonObject;
        // A missing row or a NULL column gives null here, and the merge starts from an empty
        // object; stored text that is not valid JSON throws JSONException.
        if (json == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = new JSONObject(json);
        }
        String subJsonString = null;
        // A missing dmsIds key throws JSONException, which is swallowed so the branch below starts
        // a fresh sub-object; an existing nested object comes back as its JSON text and is parsed
        // again.
        try {
            subJsonString = jsonObject.getString("dmsIds");
        } catch (JSONException ignore) {}
        JSONObject subJsonObject = null;
        if (subJsonString != null) {
            subJsonObject = new JSONObject(subJsonString);
        } else {
            subJsonObject = new JSONObject();
        }
        subJsonObject.put("vid", toJsonArray(videoIds));
        jsonObject.put("dmsIds", subJsonObject);
        // Nothing is stored unless exactly one offline row matches mediaId, and then false is
        // returned.
        return setDlIdentifiers(jsonObject.toString(), mediaId);
    }

    /**
     * Update downloaded audio ids for a media asset.
     *
     * @param audioIds ids indicating audio tracks downloaded for this media.
     * @param mediaId  media to set value for
     * @return true iff successful
     */
    public boolean setAudioIds(long[] audioIds, String mediaId) throws SQLiteException, JSONException {
        // Same read, merge and write steps as setVideoIds, writing the ids under dmsIds.aud.
        String json = getDlIdentifiers(mediaId);
        JSONObject jsonObject;
        if (json == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = new JSONObject(json);
        }
        String subJsonString = null;
        try {
            subJsonString = jsonObject.getString("dmsIds");
        } catch (JSONException ignore) {}
        JSONObject subJsonObject = null;
        if (subJsonString != null) {
            subJsonObject = new JSONObject(subJsonString);
        } else {
            subJsonObject = new JSONObject();
        }
        subJsonObject.put("aud", toJsonArray(audioIds));
        jsonObject.put("dmsIds", subJsonObject);
        return setDlIdentifiers(jsonObject.toString(), mediaId);
    }

    /**
     * Update downloaded position ids for a media asset.
     *
     * @param positionIds ids indicating positions for which any track has been downloaded for this media.
     * @param mediaId     media to set value for
     * @return true iff successful
     */
    public boolean setPositionIds(long[] positionIds, String mediaId) throws SQLiteException, JSONException {
        // Same read, merge and write steps as setVideoIds, writing the ids under dmsIds.pos.
        String json = getDlIdentifiers(mediaId);
        JSONObject jsonObject;
        if (json == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = new JSONObject(json);
        }
        String subJsonString = null;
        try {
            subJsonString = jsonObject.getString("dmsIds");
        } catch (JSONException ignore) {}
        JSONObject subJsonObject = null;
        if (subJsonString != null) {
            subJsonObject = new JSONObject(subJsonString);
        } else {
            subJsonObject = new JSONObject();
        }
        subJsonObject.put("pos", toJsonArray(positionIds));
        jsonObject.put("dmsIds", subJsonObject);
        return setDlIdentifiers(jsonObject.toString(), mediaId);
    }

    /**
     * Update error reason for media asset.
     * @return true iff successful
     * @throws SQLiteException
     */
    public boolean markFailed(int reason, String error, String mediaId) throws SQLiteException {
        // Sets status 6 and the reason code on the offline row in a single update.
        ContentValues values = new ContentValues();
        values.put("status", 6);
        values.put("reason", reason);
        // A null or empty error leaves the stored error text unchanged instead of clearing it.
        if (!VdoUtils.isNullOrEmpty(error)) {
            values.put("error", error);
        }
        return updateRow(values, "offline_vdos", mediaId);
    }

    /**
     * totalSize stays at the -1 written by insertVideo until this is called.
     */
    public boolean setTotalSize(long size, String mediaId) throws SQLiteException {
        ContentValues values = new ContentValues();
        values.put("totalSize", size);
        return updateRow(values, "offline_vdos", mediaId);
    }

    public boolean setManifest(String manifest, String mediaId) throws SQLiteException {
        ContentValues values = new ContentValues();
        values.put("manifest", manifest);
        return updateRow(values, "offline_vdos", mediaId);
    }

    /**
     * Replaces the whole dlIdentifiers text, so callers merge into the existing JSON first to keep
     * the other keys.
     */
    private boolean setDlIdentifiers(String identifiers, String mediaId) throws SQLiteException {
        ContentValues values = new ContentValues();
        values.put("dlIdentifiers", identifiers);
        return updateRow(values, "offline_vdos", mediaId);
    }

    /**
     * Same merge as setVideoIds, but stores a single number under dmsIds.manf rather than an
     * array.
     */
    public boolean setManufacturerId(long manufacturerId, String mediaId) throws SQLiteException, JSONException {
        String json = getDlIdentifiers(mediaId);
        JSONObject jsonObject;
        if (json == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = new JSONObject(json);
        }
        String subJsonString = null;
        try {
            subJsonString = jsonObject.getString("dmsIds");
        } catch (JSONException ignore) {}
        JSONObject subJsonObject = null;
        if (subJsonString != null) {
            subJsonObject = new JSONObject(subJsonString);
        } else {
            subJsonObject = new JSONObject();
        }
        subJsonObject.put("manf", manufacturerId);
        jsonObject.put("dmsIds", subJsonObject);
        return setDlIdentifiers(jsonObject.toString(), mediaId);
    }

    /**
     * Update key for a media asset.
     * @return true iff successful
     * @throws SQLiteException
     */
    public boolean setKeyId(String keyId, String mediaId) throws SQLiteException {
        // hasKey and getKeyId treat an empty string stored here the same as no key at all.
        ContentValues values = new ContentValues();
        values.put("keyId", keyId);
        return updateRow(values, "offline_vdos", mediaId);
    }

    /**
     * Soft delete: the row stays, getItems drops it, and getDeletedMediaIds and isOfflineRemoved
     * report it.
     */
    public boolean markDeleted(String mediaId) throws SQLiteException {
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        return updateRow(values, "offline_vdos", mediaId);
    }

    /**
     * Returns null when no row exists or the column is NULL; insertVideo stores {} so a fresh row
     * parses to an empty object.
     */
    public String getDlIdentifiers(String mediaId) throws SQLiteException {
        String[] selArgs = new String[]{mediaId};
        return queryString(new QueryArgs("offline_vdos", "dlIdentifiers", "mediaId = ?", selArgs, null, null, null));
    }

    /**
     * Check if an offline video has been cancelled or deleted.
     *
     * @return true iff the row for {@code mediaId} is marked cancelled or deleted
     */
    public boolean isOfflineRemoved(String mediaId) throws SQLiteException {
        // Same check as isQueueRemoved, run against offline_vdos.
        return isCancelledOrDeleted(mediaId, "offline_vdos");
    }

    /**
     * False for a missing row, a NULL keyId or an empty one.
     */
    public boolean hasKey(String mediaId) throws SQLiteException {
        final String[] selArgs = new String[]{mediaId};
        String keyId = queryString(new QueryArgs("offline_vdos", "keyId", "mediaId = ?", selArgs, null, null, null));
        return keyId != null && !keyId.isEmpty();
    }

    /**
     * Parses the stored dlspec directly and returns its dss.meta value; null when there is no row
     * or no spec, and JSONException when the spec lacks that key.
     */
    public String getMetaJson(String mediaId) throws SQLiteException, JSONException {
        final String[] selArgs = new String[]{mediaId};
        String dlspec = queryString(new QueryArgs("offline_vdos", "dlspec", "mediaId = ?", selArgs, null, null, null));
        if (dlspec == null || dlspec.isEmpty()) {
            return null;
        }
        JSONObject downloadSpecJson = new JSONObject(dlspec);
        return downloadSpecJson.getString("dss.meta");
    }

    /**
     * Get the key id for an offline asset. Returns null if empty or not found.
     */
    public String getKeyId(String mediaId) throws SQLiteException {
        // An empty stored key is reported as null, matching a missing row.
        final String[] selArgs = new String[]{mediaId};
        String keyId = queryString(new QueryArgs("offline_vdos", "keyId", "mediaId = ?", selArgs, null, null, null));
        return VdoUtils.isNullOrEmpty(keyId) ? null : keyId;
    }

    /**
     * Get the local path for an offline asset. Returns null if not found.
     */
    public String getFilePath(String mediaId) throws SQLiteException {
        // An empty stored path is reported as null, matching a missing row.
        final String[] selArgs = new String[]{mediaId};
        String filePath = queryString(new QueryArgs("offline_vdos", "filePath", "mediaId = ?", selArgs, null, null, null));
        return VdoUtils.isNullOrEmpty(filePath) ? null : filePath;
    }

    /**
     * Get the "dss.lic" value of the download spec for an offline asset. Returns null if no spec is found.
     */
    public String getLicense(String mediaId) throws SQLiteException, JSONException {
        // Unlike getMetaJson, this reads the spec through DownloadJob.parse before taking dss.lic.
        final String[] selArgs = new String[]{mediaId};
        String dlspec = queryString(new QueryArgs("offline_vdos", "dlspec", "mediaId = ?", selArgs, null, null, null));
        if (VdoUtils.isNullOrEmpty(dlspec)) {
            return null;
        }
        return DownloadJob.parse(dlspec).getString("dss.lic");
    }

    /**
     * Get the local manifest path for an offline asset. Returns null if not found.
     */
    public synchronized String getManifestPath(String mediaId) throws SQLiteException {
        // Joins filePath and manifest from the first row with this mediaId, so directory /a/b and
        // manifest m.mpd give /a/b/m.mpd. Either part null or empty gives null without a log; only
        // a missing row is logged.
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = dbHelper.getReadableDatabase(); // from OfflineVideos table
            cursor = db.query("offline_vdos",
                    new String[]{"mediaId", "filePath", "manifest"},
                    "mediaId = ?", new String[]{mediaId},
                    null, null, null);
            if (cursor.moveToFirst()) {
                String directoryPath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                String manifest = cursor.getString(cursor.getColumnIndexOrThrow("manifest"));
                if (VdoUtils.isNullOrEmpty(directoryPath) || VdoUtils.isNullOrEmpty(manifest)) {
                    return null;
                }
                return directoryPath + File.separator + manifest;
            }
            VdoUtils.logError("DbAdapter", "no rows");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns -10 when no row matches and -1 when the row exists but setTotalSize has not yet run.
     */
    public long getTotalSize(String mediaId) throws SQLiteException {
        final String[] selArgs = new String[]{mediaId};
        return queryLong(new QueryArgs("offline_vdos", "totalSize", "mediaId = ?", selArgs, null, null, null));
    }

    /**
     * dlspec of a non-cancelled, non-deleted offline row whose status is 3 or 4, or null when none
     * exists; with no orderBy, which of several matching rows comes first is left to SQLite.
     */
    public String getInProgressDlSpec() throws SQLiteException {
        final String[] selArgs = new String[]{String.valueOf(0), String.valueOf(0), String.valueOf(3), String.valueOf(4)};
        return queryString(new QueryArgs("offline_vdos", "dlspec", "cancelled = ? AND deleted = ? AND status IN (?,?)", selArgs, null, null, null));
    }

    /**
     * dlspec of a live queue row, or null when the queue has none; with no ordering, the row
     * chosen among several is not fixed by this code.
     */
    public String getPendingDlSpec() throws SQLiteException {
        final String[] selArgs = new String[]{String.valueOf(0), String.valueOf(0)};
        return queryString(new QueryArgs("vdo_queue", "dlspec", "cancelled = ? AND deleted = ?", selArgs, null, null, null));
    }

    /**
     * Add a video which will be downloaded for offline.
     *
     * @return true iff successful
     * @throws SQLiteException
     */
    public boolean insertVideo(String mediaId, String resolvedPath, String title, String description, String dlSpecJson, long durationMs) throws SQLiteException {
        // Removing any old row first keeps one row per mediaId, which updateRow needs because it
        // reports success only when exactly one row changes.
        removeOfflineVideo(mediaId); // delete previously added
        String lastModTime = String.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("mediaId", mediaId);
        values.put("filePath", resolvedPath);
        values.put("mtype", "dash");
        // posters and dlIdentifiers start as {} rather than NULL, because addPoster returns false
        // on an empty posters value and the identifier setters parse this text.
        values.put("posters", "{}");
        values.put("title", title);
        values.put("description", description);
        values.put("durationMs", durationMs);
        values.put("cancelled", 0);
        values.put("deleted", 0);
        values.put("downloadStatus", 0);
        values.put("dlspec", dlSpecJson);
        values.put("dlIdentifiers", "{}");
        // New rows start at status 3, which getInProgressDlSpec selects; reason and totalSize stay
        // -1 until markFailed or setTotalSize overwrite them.
        values.put("status", 3);
        values.put("reason", -1);
        values.put("error", "{}");
        values.put("totalSize", -1L);
        values.put("bytesDownloaded", 0L);
        values.put("downloadPercent", 0);
        values.put("lastModTime", lastModTime);
        return insertRow("offline_vdos", null, values);

    }

    /**
     * Adds a poster descriptor to a media asset.
     *
     * @return false if the asset has no posters json, true if the poster is already present,
     * else whether the update succeeded
     */
    public boolean addPoster(String posterKey, int width, int height, final String mediaId) throws SQLiteException, JSONException {
        // Each poster key maps to {"w":width,"h":height}; a key already present keeps its old size
        // and returns true without writing.
        String postersJson = queryString(new QueryArgs("offline_vdos", "posters", "mediaId = ?", new String[]{mediaId}, null, null, null));
        // Empty or NULL posters, including a missing row, return false rather than creating the
        // JSON.
        if (VdoUtils.isNullOrEmpty(postersJson)) {
            return false;
        }
        JSONObject jsonObject = new JSONObject(postersJson);
        if (jsonObject.has(posterKey)) {
            return true;
        }
        JSONObject descriptorJson = new JSONObject();
        descriptorJson.put("w", width);
        descriptorJson.put("h", height);
        jsonObject.put(posterKey, descriptorJson);
        ContentValues values = new ContentValues();
        values.put("posters", jsonObject.toString());
        return updateRow(values, "offline_vdos", mediaId);
    }

    /**
     * Remove video from the download queue.
     */
    public void removeFromQueue(String mediaId) throws SQLiteException {
        // Hard delete of every queue row for mediaId, unlike the cancelled and deleted flags; a
        // missing row is not an error.
        deleteRows("vdo_queue", "mediaId = ?", new String[]{mediaId});
    }

    /**
     * Remove an offline video and all associated download information from database.
     *
     * @param mediaId mediaId of the video to remove
     */
    public void removeOfflineVideo(String mediaId) throws SQLiteException {
        // Hard delete of every offline row for mediaId; a missing row is not an error.
        deleteRows("offline_vdos", "mediaId = ?", new String[]{mediaId});
    }

    /**
     * Holds the arguments of one SQLiteDatabase.query call for a single column; every call here
     * passes null for groupBy, having and orderBy.
     */
    private static final class QueryArgs {
        QueryArgs(String table, String columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            this.table = table;
            this.column = columns;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            this.groupBy = groupBy;
            this.having = having;
            this.orderBy = orderBy;
        }
        final String table;
        final String column;
        final String selection;
        final String[] selectionArgs;
        final String groupBy;
        final String having;
        final String orderBy;
    }

    /**
     * Returns the column of the first matching row as String, Integer or Long according to type,
     * null when no row matches, and null for any other type. A SQL NULL read through getString
     * also comes back as null.
     */
    private synchronized Object queryValue(QueryArgs queryArgs, Class<?> type) throws SQLiteException {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = new String[]{queryArgs.column};
        Cursor c = db.query(queryArgs.table, columns, queryArgs.selection, queryArgs.selectionArgs, queryArgs.groupBy, queryArgs.having, queryArgs.orderBy);
        try {
            if (c.moveToFirst()) {
                if (type == String.class) {
                    return c.getString(c.getColumnIndexOrThrow(queryArgs.column));
                } else if (type == Integer.class) {
                    return c.getInt(c.getColumnIndexOrThrow(queryArgs.column));
                } else if (type == Long.class) {
                    return c.getLong(c.getColumnIndexOrThrow(queryArgs.column));
                }
            }
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Queries for a single string column
     * @param queryArgs
     * @return column value for the first row
     * @throws SQLiteException
     */
    private String queryString(QueryArgs queryArgs) throws SQLiteException {
        // Null means no row or a NULL column; callers decide whether an empty string also counts
        // as absent.
        final Object obj = queryValue(queryArgs, String.class);
        if (obj != null) {
            return (String) obj;
        }
        return null;
    }

    /**
     * Queries for a single long column
     * @param queryArgs
     * @return column value for the first row, or -10 if there is none
     * @throws SQLiteException
     */
    private long queryLong(QueryArgs queryArgs) throws SQLiteException {
        // A missing row becomes -10, which getTotalSize passes straight on.
        final Object obj = queryValue(queryArgs, Long.class);
        if (obj != null) {
            return (long) obj;
        }
        return -10;
    }

    /**
     * Updates by mediaId and reports success only when exactly one row changed, so no match and
     * duplicate mediaIds both give false even though duplicates are still updated.
     */
    private synchronized boolean updateRow(ContentValues values, String table, String mediaId) throws SQLiteException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "mediaId = ?";
        String[] whereArgs = new String[]{mediaId};
        int affectedRows = db.update(table, values, whereClause, whereArgs);
        return affectedRows == 1;
    }

    /**
     * db.insert returns -1 on failure instead of throwing, so that value becomes false here;
     * otherwise the new row id is logged.
     */
    private synchronized boolean insertRow(String tableName, String nullColumnHack, ContentValues values) throws SQLiteException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(tableName, nullColumnHack, values);
        if (rowId == -1) {
            VdoUtils.logError("DbAdapter", "not created");
            return false;
        } else {
            VdoUtils.logDebug("DbAdapter", rowId + "");
            return true;
        }
    }

    /**
     * The count of removed rows is discarded, so callers cannot tell whether anything matched.
     */
    private synchronized void deleteRows(String table, String selection, String[] selectionArgs) throws SQLiteException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(table, selection, selectionArgs);
    }

    /**
     * Only the first row for mediaId is checked; a missing row is logged and counts as not
     * removed.
     */
    private synchronized boolean isCancelledOrDeleted(String mediaId, String table) throws SQLiteException {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        String[] columns = new String[]{"mediaId", "cancelled", "deleted"};
        String selection = "mediaId = ?";
        String[] selectionArgs = new String[]{mediaId};
        cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int cancelled = cursor.getInt(cursor.getColumnIndexOrThrow("cancelled"));
                int deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));
                return cancelled != 0 || deleted != 0;
            } else {
                VdoUtils.logError("DbAdapter", "no rows found");
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Linear scan; an empty array never matches, which is why callers test for length 0 first.
     */
    private static boolean containsInt(int[] array, int value) {
        for (int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan comparing each element with equals.
     */
    private static boolean containsString(String[] array, String value) {
        for (String element : array) {
            if (element.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps array1 first, so in getItems the two flag arguments line up with the first two
     * placeholders.
     */
    private static String[] concat(String[] array1, String[] array2) {
        int length1 = array1.length;
        int length2 = array2.length;
        String[] result = new String[length1 + length2];
        System.arraycopy(array1, 0, result, 0, length1);
        System.arraycopy(array2, 0, result, length1, length2);
        return result;
    }

    /**
     * Long.parseLong throws NumberFormatException for null, so 42 gives 42 while null, empty or
     * abc give 0.
     */
    private static long parseLongOrZero(String text) {
        try {
            return Long.parseLong(text);
        } catch (NullPointerException | NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * Copies each value in order; an empty array gives [].
     */
    private static JSONArray toJsonArray(long[] array) {
        JSONArray jsonArray = new JSONArray();
        for (long value : array) {
            jsonArray.put(value);
        }
        return jsonArray;
    }

    /**
     * Joins the directory with the first key the posters object yields, so /a/b and
     * {"p.jpg":{...}} give /a/b/p.jpg. Empty input, an object with no keys or unparsable JSON give
     * null.
     */
    private static String resolvePosterPath(String directoryPath, String postersJson) {
        if (VdoUtils.isNullOrEmpty(postersJson) || VdoUtils.isNullOrEmpty(directoryPath)) {
            return null;
        }
        try {
            JSONObject postersObject = new JSONObject(postersJson);
            Iterator<String> posterNameIterator = postersObject.keys();
            if (!posterNameIterator.hasNext()) {
                return null;
            }
            return directoryPath + File.separator + posterNameIterator.next();
        } catch (JSONException e) {
            VdoUtils.logError("DbAdapter", Log.getStackTraceString(e));
            return null;
        }
    }

}
