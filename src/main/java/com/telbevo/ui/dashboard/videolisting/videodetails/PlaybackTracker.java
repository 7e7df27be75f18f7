/*
 * Records play spans in a process-wide singleton and hands them on for upload. startPlay opens a
 * span by remembering the start position and buffered end. endPlay closes it into a PlaybackState,
 * which addSegment files under the current AppConfig login id; the listener hears each open and
 * close. Segments leave in one of two ways: drainSegments hands over one owner at a time as
 * SegmentTime values, and toJson serialises every owner at once. syncPendingPlayback works
 * separately: it uploads the owner arrays saved under "backup" in shared preferences through
 * SegmentUploader and writes back only the owners whose upload failed.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telbevo.data.model2.PlaybackState;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackTracker {

    private static final String TAG = "c";
    private static final PlaybackTracker INSTANCE = new PlaybackTracker();
    public static String prefsName = "com.telbevo.megaexamsapp";
    public PlaybackListener listener;
    public List<PlaybackState> pendingSegments;
    public String ownerId;
    /**
     * A value of -1 means no span is open; startPlay, endPlay and isPlaying all test its sign.
     */
    private long playStartTime = -1;
    private PlaybackState currentSegment;
    /**
     * Keyed by the login id at the moment each segment is added, so one owner's list collects
     * every span ended under that id. toJson locks on this map object.
     */
    private Map<String, List<PlaybackState>> segmentsByOwner = new ConcurrentHashMap<>();
    private long startPosition;

    private PlaybackTracker() {
    }

    public static PlaybackTracker getInstance() {
        return INSTANCE;
    }

    /**
     * "backup" holds a JSON object mapping owner ids to segment arrays. For
     * {"v1":[...],"v2":[...]}, if v1 uploads and v2 fails, {"v2":[...]} is saved back. Each upload
     * blocks the calling thread until the server answers or the call fails.
     */
    public static void syncPendingPlayback(Context context) throws Exception {

        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        String pendingBackup = sharedPreferences.getString("backup", "{}");

        // A missing key yields the "{}" default, so a missing key, an empty string and "{}" all
        // mean nothing is pending.
        if (pendingBackup == null || pendingBackup.isEmpty() || pendingBackup.equals("{}")) {
            Log.d("TAG", "no pending playback data");
            return;
        }

        // upload the saved segments of each owner and keep only the ones that failed
        JSONObject backup = new JSONObject(pendingBackup);
        Iterator<?> keys = backup.keys();
        while (keys.hasNext()) {
            String partOwnerId = keys.next().toString();
            JSONArray playSegments = backup.getJSONArray(partOwnerId);
            SegmentUploader uploader = new SegmentUploader();
            if (uploader.upload(playSegments.toString(), partOwnerId)) {
                // Removing through the key iterator deletes that owner from backup, so the write
                // below keeps only the owners that failed.
                keys.remove();
            } else {
                Log.e("TAG", "pending sync failed");
            }
        }

        // When every owner succeeded this stores "{}", which the early return above treats as
        // nothing pending.
        sharedPreferences.edit().putString("backup", backup.toString()).apply();

    }

    /**
     * Does nothing unless startPlay opened a span. The values map as follows: the opening start
     * becomes position, the buffered end becomes bufferedPosition, endTime becomes duration and
     * the wall clock becomes lastSaved. For example, startPlay(10000, 15000) then endPlay(42000,
     * 1.5f) gives position 10000, bufferedPosition 15000, duration 42000 and speed 1.5.
     */
    public void endPlay(long endTime, float playSpeed) {

        if (playStartTime < 0) return;
        Logger.debug(TAG, "CHECK endPlay end: " + endTime);
        currentSegment = new PlaybackState();
        currentSegment.setPlaybackSpeed(playSpeed);
        // Takes the same login id that addSegment uses as its map key.
        currentSegment.setVideoId(AppConfig.getInstance().getLoginId());
        currentSegment.setBufferedPosition(startPosition);
        currentSegment.setPosition(playStartTime);
        currentSegment.setDuration(endTime);
        currentSegment.setLastSaved(System.currentTimeMillis());
        addSegment(currentSegment);
        // Reset before the listener runs, so isPlaying is already false inside onSpanClosed and
        // the next startPlay can open a new span.
        clearStart();

        if (listener != null)
            listener.onSpanClosed();
    }

    /**
     * Ignored while a span is open, so repeated calls keep the first start time and buffered end.
     */
    public void startPlay(long startTime, long bufferEnd) {
        if (playStartTime >= 0) return;
        Logger.debug(TAG, "CHECK startPlay start: " + startTime);
        playStartTime = startTime;
        startPosition = bufferEnd;

        // playStartTime is set before this call, so isPlaying is true inside onSpanOpened.
        if (listener != null)
            listener.onSpanOpened();
    }

    /**
     * Appends to the current login id's list, creating the list on first use. ConcurrentHashMap
     * rejects null keys, so a null login id makes the lookup throw NullPointerException.
     */
    public void addSegment(PlaybackState segment) {

        List<PlaybackState> segments;

        if (segmentsByOwner.get(AppConfig.getInstance().getLoginId()) == null) {
            segments = new ArrayList<PlaybackState>();
        } else {
            segments = segmentsByOwner.get(AppConfig.getInstance().getLoginId());
        }

        segments.add(segment);

        // The put is needed for a newly created list; for an existing list it stores the same list
        // again.
        segmentsByOwner.put(AppConfig.getInstance().getLoginId(), segments);

    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener only while it is still the given one, so a screen opened since keeps its
     * own.
     */
    public void removeListener(PlaybackListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void clearStart() {
        playStartTime = -1;
    }

    public boolean isPlaying() {
        return playStartTime >= 0;
    }

    /**
     * Drops every owner's segments without uploading them.
     */
    public void clearSegments() {
        segmentsByOwner.clear();
    }

    /**
     * Takes only one owner per call: whichever key the map's iterator yields first, an order
     * ConcurrentHashMap does not define. Callers repeat the call to empty the map. The returned
     * list omits segments with duration ≤ 0, but pendingSegments keeps the owner's full list. On
     * an empty map, ownerId and pendingSegments keep their previous values.
     */
    public List<SegmentTime> drainSegments() throws Exception {

        List<SegmentTime> segmentList = new ArrayList<>();

        if (segmentsByOwner.isEmpty())
            return segmentList;

        String partOwnerId = segmentsByOwner.keySet().iterator().next();
        List<PlaybackState> segments = segmentsByOwner.get(partOwnerId);

        // get all the valid segments
        for (int i = 0; i < segments.size(); i++) {
            // duration holds endPlay's endTime, so a span that ended at 0 or before is left out.
            if (segments.get(i).getDuration() <= 0)
                continue;

            SegmentTime segmentTime = new SegmentTime();
            // Every value becomes a string: start is position, end is duration, clockStart is
            // bufferedPosition and clockEnd is lastSaved.
            segmentTime.setStart(String.valueOf(segments.get(i).getPosition()));
            segmentTime.setEnd(String.valueOf(segments.get(i).getDuration()));
            segmentTime.setClockStart(String.valueOf(segments.get(i).getBufferedPosition()));
            segmentTime.setClockEnd(String.valueOf(segments.get(i).getLastSaved()));
            segmentTime.setPlaySpeed(String.valueOf(segments.get(i).getPlaybackSpeed()));
            segmentList.add(segmentTime);

        }

        // These record which owner and raw list the returned SegmentTime values came from.
        ownerId = partOwnerId;
        pendingSegments = segments;

        segmentsByOwner.remove(partOwnerId);

        return segmentList;
    }

    /**
     * Serialises every owner's segments without removing any, in the same owner-to-array shape
     * that syncPendingPlayback reads. Owners with null or empty lists are skipped. An owner whose
     * segments all have duration ≤ 0 still gets an empty array.
     */
    public JSONObject toJson() throws Exception {
        synchronized (segmentsByOwner) {
            JSONObject result = new JSONObject();

            if (segmentsByOwner.isEmpty())
                return result;

            for (String partOwnerId : segmentsByOwner.keySet()) {
                List<PlaybackState> segments = segmentsByOwner.get(partOwnerId);
                if (segments == null || segments.isEmpty())
                    continue;

                JSONArray segmentArray = new JSONArray();
                for (PlaybackState sampleSegment : segments) {

                    if (sampleSegment.getDuration() <= 0)
                        continue;

                    JSONObject segmentItem = new JSONObject();
                    segmentItem.put("start", sampleSegment.getPosition());
                    segmentItem.put("end", sampleSegment.getDuration());
                    segmentItem.put("clockStart", sampleSegment.getBufferedPosition());
                    segmentItem.put("clockEnd", sampleSegment.getLastSaved());
                    segmentItem.put("playSpeed", sampleSegment.getPlaybackSpeed());
                    segmentArray.put(segmentItem);
                }
                result.put(partOwnerId, segmentArray);
            }
            return result;
        }
    }
}
