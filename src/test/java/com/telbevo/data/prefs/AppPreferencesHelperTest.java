/*
 * Drives AppPreferencesHelper through one save, sync and reset cycle, then a second sync and reset
 * with updatePlaybackTimings(null) in between. After each sync the offline list reads back with a
 * first entry whose video id is the string "null". After a reset, the first cycle's timings return
 * in full, but not after the second.
 */
package com.telbevo.data.prefs;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The offline-timings hand-over the upload relies on. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesHelperTest {

    /**
     * Uses its own "test_pref" file, apart from "mindorks_pref" that other tests and the app use.
     */
    private final AppPreferencesHelper prefs =
            new AppPreferencesHelper(ApplicationProvider.getApplicationContext(), "test_pref");

    /**
     * One timing entry for the given video with a single segment from "0" to "5000".
     */
    private static VideoTimings timings(String videoId) {
        SegmentTime segment = new SegmentTime();
        segment.setStart("0");
        segment.setEnd("5000");
        VideoTimings t = new VideoTimings();
        t.setVideoId(videoId);
        t.setVideoTimings(Collections.singletonList(segment));
        return t;
    }

    @Test
    public void offlineTimingsMoveToPendingAndComeBackOnceAfterAFailedUpload() {
        List<VideoTimings> saved = new ArrayList<>(Collections.singletonList(timings("v1")));
        prefs.saveVideoTimings(saved);

        // sync returns the saved list for upload.
        List<VideoTimings> sending = prefs.syncOfflineTimings();
        assertEquals("v1", sending.get(0).getVideoId());
        assertEquals("null", prefs.getOfflineTimings().blockingFirst().get(0).getVideoId());

        // A reset after an upload that did not succeed restores exactly the one entry, with its
        // segment end "5000" intact.
        prefs.resetPlaybackTimings();
        List<VideoTimings> back = prefs.getOfflineTimings().blockingFirst();
        assertEquals(1, back.size());
        assertEquals("5000", back.get(0).getVideoTimings().get(0).getEnd());

        prefs.syncOfflineTimings();
        // updatePlaybackTimings(null) between sync and reset means the reset no longer restores
        // the entry, so each entry comes back only once.
        prefs.updatePlaybackTimings(null);
        prefs.resetPlaybackTimings();
        assertEquals("null", prefs.getOfflineTimings().blockingFirst().get(0).getVideoId());
    }
}
