/*
 * Tests PlaybackTracker, a singleton, in two parts: uploading segments backed up in shared
 * preferences, and grouping in-memory play spans by video. setUp resets the tracker's segments,
 * start and listener, because the singleton carries them from test to test. The upload test points
 * the app URL property first at an unreachable host and then at the local API server. It checks
 * that the backup survives the failure and is emptied after success. The span test files starts
 * and ends under two ids, then drains them one video at a time.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.telbevo.AppTestSupport;
import com.telbevo.data.api.ApiServiceImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackTrackerTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private String url;
    private Context context;

    @Before
    public void setUp() throws Exception {
        url = api.server.url();
        context = ApplicationProvider.getApplicationContext();
        PlaybackTracker.getInstance().clearSegments();
        PlaybackTracker.getInstance().clearStart();
        PlaybackTracker.getInstance().setListener(null);
    }

    /** V5: backed-up segments go up with the login's session token, and stay while the host fails. */
    @Test
    public void pendingSegmentsAreUploadedWithTheSessionToken() throws Exception {
        ApiServiceImpl service = new ApiServiceImpl(null);
        String token = AppTestSupport.storeSession("asha@example.com", "secret1");
        // The "backup" entry holds pending segments as JSON keyed by video id.
        SharedPreferences backup = context.getSharedPreferences(PlaybackTracker.prefsName, 0);
        String pending = "{\"v1\":[{\"start\":0,\"end\":30000,\"clockStart\":1,\"clockEnd\":2,\"playSpeed\":1.0}]}";
        backup.edit().putString("backup", pending).commit();
        // The stored session's token is the one the upload should send.
        assertEquals(token, AppConfig.getInstance().loadSessionToken(context));

        // Port 9 on the local host is not expected to answer, so the upload fails.
        System.setProperty("telbevo.app.url", "http://127.0.0.1:9/");
        PlaybackTracker.syncPendingPlayback(context);
        // Compared after a JSONObject round trip, so only content matters, not formatting; the
        // failed upload left the backup intact.
        assertEquals(new JSONObject(pending).toString(), backup.getString("backup", null));

        System.setProperty("telbevo.app.url", url + "/");
        PlaybackTracker.syncPendingPlayback(context);
        // After a successful upload the backup is replaced by an empty object.
        assertEquals("{}", backup.getString("backup", null));
        // The server then reports 30000 for v1, the uploaded segment's end.
        assertEquals(30000L, (long) service.getLastPosition(token, "v1").blockingFirst().getVideoId());
    }

    /** Spans are filed under the current video, drained one video at a time, empty spans dropped. */
    @Test
    public void spansAreBatchedPerVideoAndEmptyOnesDropped() throws Exception {
        PlaybackTracker tracker = PlaybackTracker.getInstance();
        // Spans are filed under the id set here, as the "v-a" and "v-b" keys in the JSON show.
        AppConfig.getInstance().setLoginId("v-a");
        tracker.startPlay(1000, 50);
        // A second start while one is open does not replace it: the span below still starts at
        // 1000.
        tracker.startPlay(9000, 60);
        tracker.endPlay(4000, 1.5f);
        // Starting and ending at 0 gives an empty span, which is dropped.
        tracker.startPlay(0, 70);
        tracker.endPlay(0, 1f);
        // An end with no open start adds nothing, so v-a keeps one span.
        tracker.endPlay(8000, 1f);
        AppConfig.getInstance().setLoginId("v-b");
        tracker.startPlay(0, 80);
        tracker.endPlay(2000, 1f);

        JSONObject json = tracker.toJson();
        assertEquals(1, json.getJSONArray("v-a").length());
        assertEquals(1000, json.getJSONArray("v-a").getJSONObject(0).getLong("start"));
        // Each drain returns one video's spans, and the order of the videos is not fixed.
        List<SegmentTime> first = tracker.drainSegments();
        List<SegmentTime> second = tracker.drainSegments();
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        // A third drain finds nothing left.
        assertTrue(tracker.drainSegments().isEmpty());
        // ownerId names the video drained last, so if it is v-a, v-a's span is in the second list.
        SegmentTime a = "v-a".equals(tracker.ownerId) ? second.get(0) : first.get(0);
        assertEquals("1000", a.getStart());
        assertEquals("4000", a.getEnd());
        // Start, end and speed come back as strings, with the end's speed of 1.5 kept.
        assertEquals("1.5", a.getPlaySpeed());
    }
}
