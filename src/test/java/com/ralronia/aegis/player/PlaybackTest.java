/*
 * Runs the player fragment end to end under Robolectric against a local MediaServer, with decoders
 * installed and MediaDrm shadowed. setUp points every aegis host property at that one server. The
 * server records license requests, stats sessions and patches, and error reports. play attaches
 * the fragment to a fresh activity. Once initialization succeeds, it registers a listener that
 * appends each load, ready, end and error callback to a shared list, then passes the auth. Each
 * test polls with await until the list or the server's records reach the expected state, then
 * checks their order and content.
 */
package com.ralronia.aegis.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.TrackInfo;
import com.telbevo.MvpApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Decoders;
import stubs.MediaServer;
import stubs.ShadowMediaDrm;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaDrm.class)
public class PlaybackTest {

    /**
     * Created and started in setUp and stopped in tearDown, so each test sees only its own
     * recorded requests.
     */
    private MediaServer server;
    private VdoPlayerFragment fragment;
    /**
     * Callbacks in arrival order, as strings such as "loaded", "ready" or "loadError 5122". Tests
     * compare its toString, for example "[loaded, ready]".
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Installed before the server starts and before any test builds a player.
        Decoders.install();
        server = new MediaServer();
        String url = server.start();
        // All five hosts resolve to the same URL, so one server receives license, metadata, CDN,
        // log and stats traffic alike.
        for (String host : new String[]{"dev", "media-api", "cdn", "logs", "stats"}) {
            System.setProperty("aegis." + host + ".url", url);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 1000 rounds. Each round advances the main looper by 50 ms of virtual time and
     * sleeps 10 ms of real time, so background threads can also progress; that is about 10 s of
     * real time at most. The condition is checked once more after the loop so a timeout fails with
     * "timed out".
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Starts the player as the app's screens do: fragment, initialize, listener, load. */
    public static VdoPlayerFragment play(PlayerSession.PlaybackAuth auth, final List<String> events) {
        // A bare activity hosts the fragment; setup drives it through create, start and resume
        // first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VdoPlayerFragment fragment = new VdoPlayerFragment();
        // commitNow attaches the fragment synchronously, so it is in place before initialize is
        // called.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The listener is added only inside onInitializationSuccess, so a session that fails to
        // initialize records just "init failure" and no playback events.
        fragment.initialize(new PlayerSession.InitializationListener() {
            @Override
            public void onInitializationSuccess(PlayerSession.PlayerHost host, PlayerSession player, boolean restored) {
                player.addListener(new PlayerSession.PlayerListener() {
                    @Override public void onLoaded(PlayerSession.PlaybackAuth a) { events.add("loaded"); }
                    @Override public void onReady(PlayerSession.PlaybackAuth a) { events.add("ready"); }
                    @Override public void onEnded(PlayerSession.PlaybackAuth a) { events.add("ended"); }
                    // Load errors and playback errors get different prefixes but the same code,
                    // which lets tests match "rror <code>" to accept either.
                    @Override public void onLoadError(PlayerSession.PlaybackAuth a, MediaLoadError e) { events.add("loadError " + e.code); }
                    @Override public void onError(PlayerSession.PlaybackAuth a, MediaLoadError e) { events.add("error " + e.code); }
                    @Override public void onStateChanged(boolean playWhenReady, int state) { }
                    @Override public void onBufferedChanged(long position) { }
                    @Override public void onPositionChanged(long position) { }
                    @Override public void onPlaybackSpeedChanged(float speed) { }
                    @Override public void onTracksChanged(TrackInfo[] video, TrackInfo[] audio) { }
                });
                // Called after addListener, so the listener is already registered when loading
                // starts.
                player.setOptions(auth);
            }

            @Override
            public void onInitializationFailure(PlayerSession.PlayerHost host, MediaLoadError error) {
                events.add("init failure");
            }
        });
        return fragment;
    }

    /**
     * Builds the auth from the given otp and the server's playback info for videoId, with "en" as
     * preferred language. It keeps the fragment so tests can inspect its view.
     */
    private void stream(String videoId, String otp) {
        fragment = play(new PlayerSession.PlaybackAuth.Builder().setOtp(otp)
                .setPlaybackInfo(MediaServer.playbackInfo(videoId)).setPreferredLanguage("en").build(), events);
    }

    @Test
    public void dashStreamGetsWrappedLicenseAndShowsWatermark() throws Exception {
        stream("vid-heart", "otp-heart");
        // Both conditions are needed because the test reads the first license request as well as
        // the ready event.
        await(() -> events.contains("ready") && !server.licenseRequests.isEmpty());
        JsonObject token = server.licenseRequests.get(0);
        assertEquals("otp-heart", token.get("otp").getAsString());
        assertEquals("wv", token.get("tech").getAsString());
        // "loaded" must be the first event, before ready.
        assertEquals("loaded", events.get(0));
        Canvas canvas = new Canvas();
        ((ViewGroup) fragment.getView()).getChildAt(1).draw(canvas);
        assertEquals("viewer 4711", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void refusedLicenseReachesTheAppWithTheServersCode() throws Exception {
        stream("vid-heart", "otp-wrong");
        // "rror 2005" matches both "loadError 2005" and "error 2005", so the server's code counts
        // whichever callback carries it.
        await(() -> events.toString().contains("rror 2005"));
        // The refused otp still went out in the first license request.
        assertEquals("otp-wrong", server.licenseRequests.get(0).get("otp").getAsString());
    }

    @Test
    @Config(application = MvpApp.class)
    public void hlsStreamBecomesReady() throws Exception {
        stream("vid-lungs", "otp-lungs");
        // Stops waiting on ready or on any error, so a failure ends the loop early and the
        // exact-list check below shows what arrived.
        await(() -> events.contains("ready") || events.toString().contains("rror"));
        assertEquals("[loaded, ready]", events.toString());
        // The cookie is read for the CDN URL, which setUp set to the server's own URL.
        assertEquals("hls=vid-lungs", CookieManager.getInstance().getCookie(System.getProperty("aegis.cdn.url")));
    }

    @Test
    public void statsSessionIsCreatedThenPatched() throws Exception {
        stream("vid-lungs", "otp-lungs");
        // Waits until a stats session exists and session "s1" has at least one patch.
        await(() -> !server.sessions.isEmpty() && !server.patches.get("s1").isEmpty());
        assertEquals("streaming", server.sessions.get("s1").get("sourceType").getAsString());
        JsonArray ops = server.patches.get("s1").get(0);
        // The ops text is the assertion message, so a failure prints the whole patch.
        assertTrue(ops.toString(), ops.toString().contains("\"path\":\"/media\""));
        assertTrue(ops.toString(), ops.toString().contains("gotMeta"));
    }

    @Test
    public void refusedHlsTokenIsReportedAsLoadErrorAndErrorLog() throws Exception {
        stream("vid-lungs", "otp-wrong");
        // Waits for the server's error report; by then the events must be exactly loaded followed
        // by the load error, with no ready.
        await(() -> !server.errorReports.isEmpty());
        assertEquals("[loaded, loadError 5122]", events.toString());
        // The report's v1 field carries the same code the listener received.
        assertEquals("AEGIS_ERROR_LOG_LoadError_5122", server.errorReports.get(0).get("v1").getAsString());
    }
}
