package com.telbevo.ui.dashboard.videolisting.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackTrackerTest {

    private VideoApiServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new VideoApiServer();
        System.setProperty("telbevo.app.url", server.start() + "/");
        context = ApplicationProvider.getApplicationContext();
        PlaybackTracker.getInstance().clearSegments();
        PlaybackTracker.getInstance().clearStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** V5: the backed-up segments go up with the login's session token; failed owners are kept. */
    @Test
    public void pendingSegmentsAreUploadedWithTheSessionTokenAndFailuresKept() throws Exception {
        context.getSharedPreferences("mindorks_pref", 0).edit().putString("PREF_KEY_ACCESS_TOKEN", "tok-1").commit();
        SharedPreferences backup = context.getSharedPreferences(PlaybackTracker.prefsName, 0);
        backup.edit().putString("backup", "{\"v-heart\":[{\"start\":0,\"end\":30000,\"clockStart\":1,\"clockEnd\":2,"
                + "\"playSpeed\":1.0}],\"v-gone\":[{\"start\":0,\"end\":5,\"clockStart\":1,\"clockEnd\":2,\"playSpeed\":1.0}]}").commit();

        assertEquals("tok-1", AppConfig.getInstance().loadSessionToken(context));
        PlaybackTracker.syncPendingPlayback(context);

        assertEquals(1, server.timeUpdates.size());
        assertEquals("v-heart", server.timeUpdates.get(0)[0]);
        assertEquals("tok-1", server.timeUpdates.get(0)[2]);
        JSONObject left = new JSONObject(backup.getString("backup", null));
        assertTrue(left.has("v-gone"));
        assertTrue(!left.has("v-heart"));
    }

    /** Spans are filed under the current video, drained one video at a time, empty spans dropped. */
    @Test
    public void spansAreBatchedPerVideoAndEmptyOnesDropped() throws Exception {
        PlaybackTracker tracker = PlaybackTracker.getInstance();
        AppConfig.getInstance().setLoginId("v-a");
        tracker.startPlay(1000, 50);
        tracker.startPlay(9000, 60);
        tracker.endPlay(4000, 1.5f);
        tracker.startPlay(0, 70);
        tracker.endPlay(0, 1f);
        tracker.endPlay(8000, 1f);
        AppConfig.getInstance().setLoginId("v-b");
        tracker.startPlay(0, 80);
        tracker.endPlay(2000, 1f);

        JSONObject json = tracker.toJson();
        assertEquals(1, json.getJSONArray("v-a").length());
        assertEquals(1000, json.getJSONArray("v-a").getJSONObject(0).getLong("start"));
        List<SegmentTime> first = tracker.drainSegments();
        List<SegmentTime> second = tracker.drainSegments();
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertTrue(tracker.drainSegments().isEmpty());
        SegmentTime a = "v-a".equals(tracker.ownerId) ? second.get(0) : first.get(0);
        assertEquals("1000", a.getStart());
        assertEquals("4000", a.getEnd());
        assertEquals("1.5", a.getPlaySpeed());
    }
}
