/*
 * Robolectric tests of the video details screen for video "v1", run against the fake API in the
 * api rule, with media decoding and DRM replaced by Decoders and ShadowMediaDrm. setUp stores a
 * session and keeps its token, empties two download singletons, and makes bindService for
 * VdoDlService connect to a service built here. open() posts a watched segment ending at 42000
 * before the screen starts, so the server holds a resume point. It then waits until the topics are
 * listed, the player has reported "loaded" and lastPosition reads 42000. Each test then drives
 * player events or clicks and polls server or storage state through await.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronia.aegis.offline.DownloadEntry;
import com.ralronia.aegis.offline.OfflineDownloadManager;
import com.ralronia.aegis.offline.VdoDlService;
import com.ralronia.aegis.offline.dash.DbAdapter;
import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.prefs.AppPreferencesHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.Decoders;
import stubs.ShadowMediaDrm;

/** V3 and V4: a video's details screen against the API and media stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class, shadows = ShadowMediaDrm.class)
public class VideoDetailsTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    /**
     * Session token from storeSession, passed to the direct ApiServiceImpl calls that seed and
     * read the server's playback time.
     */
    private String token;
    private Context context;

    @Before
    public void setUp() throws Exception {
        Decoders.install();
        token = AppTestSupport.storeSession("asha@example.com", "secret1");
        context = ApplicationProvider.getApplicationContext();
        // Nulling the static instance fields drops any object a previous test left in these
        // singletons, so each test starts with none.
        ReflectionHelpers.setStaticField(OfflineDownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DbAdapter.class, "instance", null);
        // Robolectric does not bind real services, so a bindService call for VdoDlService is
        // answered with the binder of a service created here.
        shadowOf((Application) context).setComponentNameAndServiceForBindService(new ComponentName(context, VdoDlService.class),
                Robolectric.buildService(VdoDlService.class).create().get().onBind(null));
    }

    /**
     * Polls up to 200 times. Each pass moves the main looper 50 ms of fake time and sleeps 10 ms
     * of real time so background threads can deliver. That is about 2 s of real time at most,
     * after which a false condition fails with "timed out".
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Kept so the first test can pause, stop and destroy the screen itself.
     */
    private ActivityController<VideoDetailsActivity> controller;

    private VideoDetailsActivity open() throws Exception {
        // One span from 0 to 42000 is posted and awaited with blockingFirst before launch, which
        // is why open later waits for lastPosition to equal 42000.
        SegmentTime watched = new SegmentTime();
        watched.setStart("0");
        watched.setEnd("42000");
        new ApiServiceImpl(null).updatePlaybackTime(token, Arrays.asList(watched), "v1").blockingFirst();
        controller = Robolectric.buildActivity(VideoDetailsActivity.class,
                VideoDetailsActivity.newIntent(context, "v1", false)).setup();
        VideoDetailsActivity activity = controller.get();
        RecyclerView topics = activity.findViewById(R.id.topics_recycler);
        // the player tells the stats host it is ready ("loaded"); a listener added here could come after its ready event
        await(() -> topics.getAdapter().getItemCount() == 2 && String.valueOf(api.media.patches.get("s1")).contains("\"name\":\"loaded\""));
        // Laying the list out at 480x800 after its two items arrive binds the rows as child views,
        // which the first test reaches through getChildAt.
        topics.measure(0, 0);
        topics.layout(0, 0, 480, 800);
        // lastPosition is read by reflection. It must match the seeded 42000 before a test sends
        // new positions.
        await(() -> ReflectionHelpers.<Long>getField(activity, "lastPosition") == 42000L);
        return activity;
    }

    /** V3: metadata, topics and the resume point from the server, playback with the OTP the server got from the
     * video host; watch time reaches the server as segments on a topic jump. */
    @Test
    public void detailsPlayAndShowMetadataAndTopicJumpSendsWatchTime() throws Exception {
        VideoDetailsActivity activity = open();
        // Heading and topic summary text as served by the fake API for "v1".
        assertEquals("Brachial plexus", ((TextView) activity.findViewById(R.id.video_heading)).getText().toString());
        assertEquals("Roots, trunks, divisions, cords", ((TextView) activity.findViewById(R.id.video_time4)).getText().toString());
        // Playback starts at 5000 and moves to 65000, so the span opened by the state change ends
        // at 65000.
        activity.playerListener.onPositionChanged(5000);
        activity.playerListener.onStateChanged(true, 3);
        activity.playerListener.onPositionChanged(65000);
        // a speed change while playing closes the span (sent as the next one opens) and keeps the watch time counting
        activity.playerListener.onPlaybackSpeedChanged(1.5f);
        ApiServiceImpl service = new ApiServiceImpl(null);
        // The server's value, read here through getVideoId, moves from 42000 to 65000 only once
        // the closed span has been sent.
        await(() -> service.getLastPosition(token, "v1").blockingFirst().getVideoId() == 65000L);
        activity.playerListener.onPositionChanged(80000);
        RecyclerView topics = activity.findViewById(R.id.topics_recycler);
        // A tap on the second topic row sends the span that ended at 80000.
        topics.getChildAt(1).performClick();
        await(() -> service.getLastPosition(token, "v1").blockingFirst().getVideoId() == 80000L);
        // the tracker outlives the screen and lets it go when it is destroyed
        controller.pause().stop().destroy();
        assertNotSame(activity, PlaybackTracker.getInstance().listener);
    }

    /** V4: the download button offers the qualities; the choice is enqueued and its details saved. */
    @Test
    public void downloadEnqueuesTheChosenTracksAndSavesTheDetails() throws Exception {
        // External storage is marked mounted before the screen opens, for the download that
        // follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoDetailsActivity activity = open();
        activity.findViewById(R.id.download_button).performClick();
        // Waits until the quality dialog has been built with its list.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first quality in the list, at position 0.
        dialog.getListView().performItemClick(null, 0, 0);
        List<List<DownloadEntry>> result = new ArrayList<>();
        await(() -> {
            // query answers through a callback, so result::add collects each answer and idling the
            // main looper 100 ms lets it be delivered. The check uses only the latest answer,
            // which must hold at least one entry.
            OfflineDownloadManager.getInstance(context).query(new OfflineDownloadManager.QueryFilter(), result::add);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !result.isEmpty() && !result.get(result.size() - 1).isEmpty();
        });
        assertEquals("tp-v1", result.get(result.size() - 1).get(0).request.id);
        // The saved details land in the "mindorks_pref" preferences as exactly one media entry.
        await(() -> new AppPreferencesHelper(context, "mindorks_pref").getVideoMediaList().blockingFirst().size() == 1);
    }
}
