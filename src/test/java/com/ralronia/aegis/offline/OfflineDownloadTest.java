/*
 * Robolectric tests of offline downloads against a local MediaServer. They cover metadata
 * fetching, track downloads, the offline license, the offline manifest, listing, removal, offline
 * playback and load errors. setUp points the app's hosts at the server, resets the
 * OfflineDownloadManager and DbAdapter singletons, and binds VdoDlService in process.
 * Robolectric's DownloadManager fetches nothing, so serveDownloads copies each enqueued file
 * itself. Listener events are kept as text in one list that the tests use both to wait and to
 * check order.
 */
package com.ralronia.aegis.offline;

import static com.ralronia.aegis.player.PlaybackTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.offline.dash.DbAdapter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.ralronia.aegis.player.PlaybackTest;
import com.ralronia.aegis.player.PlayerSession;

import stubs.Decoders;
import stubs.MediaServer;
import stubs.ShadowMediaDrm;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaDrm.class)
public class OfflineDownloadTest {

    private MediaServer server;
    private Application app;
    /**
     * Each entry is a label plus the entry's status or reason, such as "added 2" or "error 1060".
     */
    private final List<String> events = new ArrayList<>();
    private final OfflineDownloadManager.DownloadListener listener = new OfflineDownloadManager.DownloadListener() {
        @Override public void onAdded(String id, DownloadEntry e) { events.add("added " + e.status); }
        @Override public void onRemoved(String id) { events.add("removed"); }
        @Override public void onUpdated(String id, DownloadEntry e) { events.add("progress " + e.status); }
        @Override public void onDeleted(String id, DownloadEntry e) { events.add("complete " + e.status); }
        @Override public void onError(String id, DownloadEntry e) { events.add("error " + e.reason); }
    };

    @Before
    public void setUp() throws Exception {
        Decoders.install();
        server = new MediaServer();
        String url = server.start();
        // Sets aegis.dev.url, aegis.media-api.url and aegis.stats.url all to this one server.
        for (String host : new String[]{"dev", "media-api", "stats"}) System.setProperty("aegis." + host + ".url", url);
        app = ApplicationProvider.getApplicationContext();
        ReflectionHelpers.setStaticField(OfflineDownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DbAdapter.class, "instance", null);
        // Marks external storage as mounted for the download directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VdoDlService service = Robolectric.buildService(VdoDlService.class).create().get();
        // Binding to VdoDlService now yields the binder of this in-process service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VdoDlService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plays the device's download manager: fetches each enqueued file and marks it done. */
    public static void serveDownloads(Context app) throws Exception {
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Walks request ids from 0 and stops at the first id with no request.
        for (long id = 0; shadow.getRequest(id) != null; id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(id));
            // Finished requests are skipped, so this method can be called on every poll and only
            // serves new ones.
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
            File dst = new File(request.getDestination().getPath());
            dst.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Sets both size and progress to the copied length, then marks the request successful.
            request.setBytesSoFar(dst.length());
            request.setTotalSize(dst.length());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
    }

    /** Fetches the media's options as the app does, then downloads its audio and smallest video. */
    private String download(String videoId) throws Exception {
        final OfflineMedia[] media = new OfflineMedia[1];
        // The callback may run on another thread, so its result goes into a one-slot array and the
        // test waits for the media or for any event.
        new MetaFetcher().start("otp-heart", MediaServer.playbackInfo(videoId), new MetaFetcher.MetaCallback() {
            @Override public void onSuccess(OfflineMedia m) { media[0] = m; }
            @Override public void onError(MediaLoadError error) { events.add("meta error " + error.code); }
        });
        // An error also ends the wait; the next assertion then fails on the null media.
        await(() -> media[0] != null || !events.isEmpty());
        assertEquals(3, media[0].tracks.length);
        assertEquals(12000, media[0].mediaInfo.durationMs);
        File dir = app.getExternalFilesDir("offlineVdos");
        dir.mkdirs();
        OfflineDownloadManager manager = OfflineDownloadManager.getInstance(app);
        manager.addListener(listener);
        // Selects track indexes 0 and 1. The first test expects these to give the audio and the
        // 180 video, not the 360 one.
        manager.download(new DownloadRequest.DownloadRequestBuilder(
                new TrackSelection(media[0], new int[]{0, 1}), dir.getPath()).build());
        // The files land in a folder named after the video id inside offlineVdos.
        return dir.getPath() + "/" + videoId;
    }

    private List<DownloadEntry> query() throws Exception {
        final List<List<DownloadEntry>> result = new ArrayList<>();
        // The query answers through a callback; the first list delivered is returned.
        OfflineDownloadManager.getInstance(app).query(new OfflineDownloadManager.QueryFilter(), result::add);
        await(() -> !result.isEmpty());
        return result.get(0);
    }

    private void completeDownloads() throws Exception {
        // Each poll serves pending downloads again, so files enqueued at any point get served. The
        // wait ends on "complete 5" or on any error event.
        await(() -> {
            serveDownloads(app);
            return events.contains("complete 5") || events.toString().contains("error");
        });
    }

    @Test
    public void downloadGetsLicenseAndFilesAndWritesOfflineManifest() throws Exception {
        String location = download("vid-heart");
        completeDownloads();
        assertEquals("added 2", events.get(0));
        assertEquals("complete 5", events.get(events.size() - 1));
        // Exactly one offline license request reached the server.
        assertEquals(1, server.offlineLicenses.size());
        String manifest = new String(Files.readAllBytes(new File(location, "manifest.mpd").toPath()));
        assertTrue(manifest, manifest.contains("<BaseURL>video_180.mp4</BaseURL>"));
        // Only the chosen video is in the manifest, and it carries pssh data.
        assertTrue(manifest, !manifest.contains("video_360") && manifest.contains("pssh>"));
        assertTrue(new File(location, "audio.mp4").length() > 0);
    }

    @Test
    public void queuedThenCompletedDownloadIsListedAndRemovalReleasesItsLicense() throws Exception {
        String location = download("vid-heart");
        // Waits for the first event before querying, so the queued entry is already listed.
        await(() -> !events.isEmpty());
        List<DownloadEntry> queued = query();
        assertEquals(1, queued.size());
        assertEquals(2, queued.get(0).status);
        completeDownloads();
        assertEquals(5, query().get(0).status);
        OfflineDownloadManager.getInstance(app).remove("vid-heart");
        // Removal must fire "removed" and release exactly one license on the server; then the
        // listing is empty and the folder is gone.
        await(() -> events.contains("removed") && server.releasedLicenses.size() == 1);
        assertTrue(query().isEmpty());
        assertTrue(!new File(location).exists());
    }

    @Test
    public void downloadPlaysOfflineFromItsStoredKey() throws Exception {
        download("vid-heart");
        completeDownloads();
        List<String> played = new ArrayList<>();
        PlaybackTest.play(PlayerSession.PlaybackAuth.createForOffline("vid-heart"), played);
        await(() -> played.contains("ready") && !server.sessions.isEmpty());
        assertEquals("[loaded, ready]", played.toString());
        // No license requests are made during playback, so the key comes from the download.
        assertTrue(server.licenseRequests.isEmpty());
        assertEquals("offline", server.sessions.get("s1").get("sourceType").getAsString());
    }

    @Test
    public void refusedOfflineLicenseFailsTheDownload() throws Exception {
        // Copies the record of vid-heart under the id vid-x with offline false, so only the id and
        // the offline flag differ.
        JsonObject video = server.videos.get("vid-heart").deepCopy();
        video.addProperty("id", "vid-x");
        video.addProperty("offline", false);
        server.addVideo(video);
        download("vid-x");
        await(() -> events.toString().contains("error"));
        // The download ends with reason 1060, and the stored entry shows status 6.
        assertEquals("error 1060", events.get(events.size() - 1));
        assertEquals(6, query().get(0).status);
    }

    @Test
    public void metadataOfAnUnknownVideoIsALoadError() throws Exception {
        final MediaLoadError[] error = new MediaLoadError[1];
        new MetaFetcher().start("otp-x", MediaServer.playbackInfo("nope"), new MetaFetcher.MetaCallback() {
            @Override public void onSuccess(OfflineMedia m) { }
            @Override public void onError(MediaLoadError e) { error[0] = e; }
        });
        await(() -> error[0] != null);
        // An id the server does not know fails with code 5122 and HTTP status 404.
        assertEquals(5122, error[0].code);
        assertEquals(404, error[0].httpStatus);
    }
}
