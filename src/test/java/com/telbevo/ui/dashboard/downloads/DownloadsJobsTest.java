/*
 * Drives the Downloads tab, the offline player and the watch-time upload against the local API and
 * media servers. setUp stores a session token and resets the download manager, its database and
 * LocalBroadcastManager singletons. It connects the download service binder and seeds one video,
 * media "vid-heart" as video "v1", with two topics. enqueue fetches offline metadata and queues a
 * download through the player SDK. Tests lay out RecyclerViews by hand and poll with await,
 * calling OfflineDownloadTest.serveDownloads to advance downloads. The offline player test swaps
 * the player for a recording proxy and drives its listener directly.
 */
package com.telbevo.ui.dashboard.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.offline.DownloadEntry;
import com.ralronia.aegis.offline.DownloadRequest;
import com.ralronia.aegis.offline.MetaFetcher;
import com.ralronia.aegis.offline.OfflineDownloadManager;
import com.ralronia.aegis.offline.OfflineDownloadTest;
import com.ralronia.aegis.offline.OfflineMedia;
import com.ralronia.aegis.offline.TrackSelection;
import com.ralronia.aegis.offline.VdoDlService;
import com.ralronia.aegis.offline.dash.DbAdapter;
import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.model2.VideoIndex;
import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.data.prefs.AppPreferencesHelper;
import com.telbevo.service.DownloadNotificationService;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;
import com.ralronia.aegis.player.PlayerSession;

import java.io.File;
import java.lang.reflect.Proxy;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.MediaServer;
import stubs.ShadowMediaDrm;

/** D1-D5: the Downloads tab, the offline player and the watch-time sync, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class, shadows = ShadowMediaDrm.class)
public class DownloadsJobsTest {

    /**
     * Provides the API server, the media server and the reporting server, all fresh for each test.
     */
    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private MediaServer media;
    private Application app;
    private AppPreferencesHelper prefs;
    /**
     * Session id from storeSession; the sync test uses it to read the last position back from the
     * server.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        media = api.media;
        app = ApplicationProvider.getApplicationContext();
        token = AppTestSupport.storeSession("asha@example.com", "secret1");
        prefs = new AppPreferencesHelper(app, "mindorks_pref");
        // Clearing these static instances gives each test a new manager, database and broadcast
        // manager, so no downloads or receivers carry over from an earlier test.
        ReflectionHelpers.setStaticField(OfflineDownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DbAdapter.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Mounted external storage is needed for getExternalFilesDir in enqueue.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Binding to VdoDlService returns the binder of a service built here, so the download
        // manager's bindService call connects under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VdoDlService.class),
                Robolectric.buildService(VdoDlService.class).create().get().onBind(null));
        VideoDetail detail = new VideoDetail();
        detail.setMediaId("vid-heart");
        detail.setVideoId("v1");
        detail.setTitle("The heart");
        // Seeded with two topics, "Chambers" at 0 and "Valves" at 90; the offline player lists
        // them and the sync test clicks the second.
        detail.setVideoTime("720");
        detail.setIndexes(new ArrayList<>(Arrays.asList(index("Chambers", "0"), index("Valves", "90"))));
        prefs.saveVideoMediaList(new ArrayList<>(Arrays.asList(detail)));
    }

    private static VideoIndex index(String topic, String start) {
        // Built from JSON with Gson, so only topic and startTime are set.
        return new com.google.gson.Gson().fromJson("{\"topic\":\"" + topic + "\",\"startTime\":\"" + start + "\"}", VideoIndex.class);
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of 50 ms looper time plus 10 ms real sleep, so about 3 s of real time
        // before "timed out".
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Enqueues the seeded video's audio and smallest video through the player SDK. */
    private void enqueue() throws Exception {
        // One-slot array, so the anonymous callback can hand back the fetched media.
        OfflineMedia[] found = new OfflineMedia[1];
        new MetaFetcher().start("otp-heart", MediaServer.playbackInfo("vid-heart"), new MetaFetcher.MetaCallback() {
            @Override public void onSuccess(OfflineMedia m) { found[0] = m; }
            // Errors are ignored here; the following await then fails with "timed out".
            @Override public void onError(MediaLoadError error) { }
        });
        await(() -> found[0] != null);
        File dir = app.getExternalFilesDir("offlineVdos");
        dir.mkdirs();
        OfflineDownloadManager manager = OfflineDownloadManager.getInstance(app);
        List<List<DownloadEntry>> listed = new ArrayList<>();
        manager.download(new DownloadRequest.DownloadRequestBuilder(
                new TrackSelection(found[0], new int[]{0, 1}), dir.getPath()).build());
        // Queries again every round; each result list is appended, and the wait ends once the
        // latest one holds an entry.
        await(() -> {
            manager.query(new OfflineDownloadManager.QueryFilter(), listed::add);
            return !listed.isEmpty() && !listed.get(listed.size() - 1).isEmpty();
        });
    }

    private static String status(RecyclerView list) {
        // Returns "" when there is no first row or it has no status view, so awaits can compare
        // without a null check.
        if (list.getChildCount() == 0 || list.getChildAt(0).findViewById(R.id.download_status) == null) return "";
        return ((TextView) list.getChildAt(0).findViewById(R.id.download_status)).getText().toString();
    }

    /**
     * RecyclerView creates and binds rows only during measure and layout; 0 is an unspecified
     * measure spec, and the list is laid out at 480 by 800.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /** D1, D2: a queued download shows, completes with live status, plays, and is deleted on confirm. */
    @Test
    public void downloadShowsItsProgressPlaysWhenCompleteAndDeletes() throws Exception {
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.downloads_list);
        layout(list);
        enqueue();
        // Lays out again every round, so adapter updates show up as rows.
        await(() -> { layout(list); return status(list).equals("QUEUED"); });
        // serveDownloads runs on every round to move the queued download forward until the row
        // shows COMPLETED.
        await(() -> { OfflineDownloadTest.serveDownloads(app); layout(list); return status(list).equals("COMPLETED"); });
        assertEquals("The heart", ((TextView) list.getChildAt(0).findViewById(R.id.vdo_title)).getText().toString());
        List<List<DownloadEntry>> listed = new ArrayList<>();
        // Also waits for the manager's own record of the first entry to reach status 5 before the
        // row is tapped.
        await(() -> {
            OfflineDownloadManager.getInstance(app).query(new OfflineDownloadManager.QueryFilter(), listed::add);
            return !listed.isEmpty() && listed.get(listed.size() - 1).get(0).status == 5;
        });

        // Tapping a completed row and confirming starts the offline player with the media id as an
        // extra.
        list.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vid-heart", play.getStringExtra("EXTRA_MEDIA_ID"));

        // Deleting and confirming must lead the media server to record exactly one released
        // license, and the row then loses its status view.
        list.getChildAt(0).findViewById(R.id.delete_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> media.releasedLicenses.size() == 1);
        await(() -> { layout(list); return list.getChildAt(0).findViewById(R.id.download_status) == null; });
    }

    /** D3, D4: the download resumes at the saved position and speed; offline, a topic jump keeps the watch time in prefs; the network's return sends it, and a failure keeps it. */
    @Test
    public void offlineTimingsAreKeptThenSentWhenTheNetworkReturns() throws Exception {
        // With no active network, timings from the player must stay in preferences.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoSeek seek = new VideoSeek();
        seek.setMediaId("vid-heart");
        seek.setSeekPosition(42000);
        // Saved position 42000 and speed 1.5 for "vid-heart"; onReady must apply both to the
        // player.
        prefs.saveVideoSeeks(new ArrayList<>(Arrays.asList(seek)));
        VideoSpeed speed = new VideoSpeed();
        speed.setMediaId("vid-heart");
        speed.setPlaySpeed(1.5f);
        prefs.saveVideoSpeeds(new ArrayList<>(Arrays.asList(speed)));
        List<VideoDetail> details = prefs.getVideoMediaList().blockingFirst();
        OfflineVideoPlayerActivity player = Robolectric.buildActivity(OfflineVideoPlayerActivity.class,
                OfflineVideoPlayerActivity.createIntent(app, "vid-heart", details)).setup().get();
        assertEquals("The heart", ((TextView) player.findViewById(R.id.video_heading)).getText().toString());
        List<String> calls = new ArrayList<>();
        // Replaces the player with a proxy that records each call as name plus Arrays.toString of
        // its arguments. It returns 1f for float-returning methods and null for the rest, so
        // onReady's effects can be checked as strings such as "seekTo[42000]".
        ReflectionHelpers.setField(player, "player", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayerSession.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == float.class ? 1f : null;
                }));
        // The activity's own listener, read reflectively and called directly in place of real
        // playback callbacks.
        PlayerSession.PlayerListener events = ReflectionHelpers.getField(player, "playerListener");
        events.onReady(PlayerSession.PlaybackAuth.createForOffline("vid-heart"));
        assertTrue(calls.toString(), calls.contains("seekTo[42000]") && calls.contains("setPlaybackSpeed[1.5]"));
        // Playing state and then position 30000; the topic jump below closes a segment ending
        // there.
        events.onStateChanged(true, 3);
        events.onPositionChanged(30000);
        RecyclerView topics = player.findViewById(R.id.topics_recycler);
        layout(topics);
        // Clicking the second topic row is the topic jump that stores the watched segment offline.
        topics.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<VideoTimings> kept = prefs.getOfflineTimings().blockingFirst();
        assertEquals("v1", kept.get(0).getVideoId());
        SegmentTime segment = kept.get(0).getVideoTimings().get(0);
        assertEquals("30000", segment.getEnd());
        // a stored entry without timings is skipped, not a reason to drop the rest
        List<VideoTimings> withEmpty = new ArrayList<>(kept);
        withEmpty.add(new VideoTimings());
        prefs.saveVideoTimings(withEmpty);

        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        System.setProperty(ApiServiceImpl.API_ROOT_PROPERTY, "http://127.0.0.1:9/rest");
        networkBack(activity);
        await(() -> "v1".equals(prefs.getOfflineTimings().blockingFirst().get(0).getVideoId()));
        // Restores the ApiServer's root, so the second broadcast's upload reaches the server.
        System.setProperty(ApiServiceImpl.API_ROOT_PROPERTY, api.server.apiRoot());
        networkBack(activity);
        ApiServiceImpl service = new ApiServiceImpl(null);
        // Waits until the server's last position for "v1" reads 30000 and the stored offline
        // string is "null".
        await(() -> service.getLastPosition(token, "v1").blockingFirst().getVideoId() == 30000L
                && "null".equals(app.getSharedPreferences("mindorks_pref", 0).getString("PREF_OFFLINE_VIDEO_SAVE", "")));
        assertEquals("null", prefs.getOfflineTimings().blockingFirst().get(0).getVideoId());
    }

    /** The app's broadcast that the network is back, past the screen's 800 ms throttle. */
    private void networkBack(Context context) throws Exception {
        // Removing the stored "DATE" entry is what lets each call get past the throttle, even when
        // two calls come within 800 ms.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("DATE").commit();
        // Sent through the LocalBroadcastManager instance that setUp's reset leaves to be created
        // afresh, which DownloadsActivity's receiver also uses.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("yourapp.packagename.NetworkAvailable").putExtra("isNetworkAvailable", true));
        // Delivers the local broadcast, so the receiver starts the upload before the caller polls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** D5: the service shows a notification while a download runs and stops itself when none does. */
    @Test
    public void notificationServiceStopsWhenNoDownloadRuns() throws Exception {
        // A download is queued before the service starts, so it has one to report.
        enqueue();
        ServiceController<DownloadNotificationService> service = Robolectric.buildService(DownloadNotificationService.class).create();
        // Start flags 0 and start id 1.
        service.startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).size() == 1);
        // Keeps serving downloads until the last one ends and the service stops itself; its
        // notification must then be gone.
        await(() -> { OfflineDownloadTest.serveDownloads(app); return shadowOf(service.get()).isStoppedBySelf(); });
        assertEquals(0, shadowOf(notifications).size());
    }
}
