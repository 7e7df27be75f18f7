/*
 * Robolectric tests that drive the reporting SDK through Fn's public calls and check the JSON
 * tickets that ReportingServer receives. Each target method at the top carries a Range annotation
 * that its body does not meet. slow sleeps 200 ms against a threshold of 100, missing returns
 * null, count returns 11 against getMaxLong 10, saved returns false where expected is true, and
 * broken throws. ReportingTestBase has already started the server and run Fn.init before each
 * test. Assertions wait through waitFor or ticket until the expected ticket type arrives.
 */
package com.mivovan.android.finotescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.mivovan.android.finotescore.range.Range;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.StubServer;

/** One test per job R1-R7, through Fn's public calls, against the stand-in reporting server. */
@RunWith(RobolectricTestRunner.class)
public class FnJobsTest extends ReportingTestBase {

    @Range(threshold = 100)
    public static String slow() throws InterruptedException {
        Thread.sleep(200);
        return "done";
    }

    @Range
    public static String missing() {
        return null;
    }

    @Range(getMaxLong = 10)
    public static int count() {
        return 11;
    }

    @Range(expected = true)
    public static boolean saved() {
        return false;
    }

    @Range
    public static void broken() {
        throw new IllegalStateException("broken");
    }

    @Range(threshold = 100, name = "checkout", delay = 1000)
    public void addToCart(boolean end, Object value) {
        // Each call creates a fresh anonymous Feature, so the start and end calls share no object.
        if (end) Fn.end(new Feature() {}, value);
        else Fn.start(new Feature() {}, 2);
    }

    @Test
    public void r1_initRegistersDeviceAndKeepsTheTrail() throws Exception {
        // startSdk waits for registration, so exactly one device record is already on the server
        // here.
        assertEquals(1, server.devices.size());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its onAttach comes before the issue report
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "f").commitNow();
        // This broadcast is expected to add "Network connectivity restored" to the trail checked
        // below.
        connectivityChanged();
        Fn.reportIssue(this, "trail", (byte) 1);
        // ticket(1) waits for the first type 1 ticket, and issueField reads activityTrail from its
        // first issue as JSON text.
        String trail = issueField(ticket(1), "activityTrail");
        assertTrue(trail, trail.contains("FragmentActivity") && trail.contains("onResume")
                && trail.contains("onAttach") && trail.contains("Network connectivity restored"));
        // Polls for up to about 15 s for the server to record a ping of "1".
        waitFor(() -> server.pings.contains("1"));
    }

    @Test
    public void r2_reportIssueAndExceptionBecomeTickets() throws Exception {
        Fn.reportIssue(this, "Cart is empty", (byte) 2);
        Fn.reportException(this, new IllegalStateException("bad state"), (byte) 3);
        // Each ticket call waits for its own type, so the two reports may arrive in either order.
        JsonObject issue = ticket(1), exception = ticket(12);
        // toString on a JsonElement keeps the JSON quotes, while getAsString below strips them.
        assertEquals("\"Cart is empty\"", issue.get("description").toString());
        assertEquals(2, issue.get("severity").getAsInt());
        assertEquals("java.lang.IllegalStateException", exception.get("exception").getAsString());
        assertTrue(issueField(exception, "stacktrace").contains("bad state"));
    }

    @Test
    public void r3_observedCallsAreChecked() throws Exception {
        // slow's return value still reaches the caller even though its 200 ms sleep exceeds the
        // 100 ms threshold.
        assertEquals("done", Fn.call("slow", FnJobsTest.class));
        Fn.call("missing", FnJobsTest.class);
        Fn.call("count", FnJobsTest.class);
        Fn.call("saved", FnJobsTest.class);
        try {
            Fn.call("broken", FnJobsTest.class);
            fail();
        } catch (RuntimeException e) {
            // A throwing target reaches the caller as a RuntimeException whose cause is the
            // original exception.
            assertEquals("broken", e.getCause().getMessage());
        }
        // The five calls together must yield tickets of these five types, in any order.
        waitFor(() -> ticketTypes().containsAll(java.util.Arrays.asList(5, 2, 3, 4, 10)));
        // Because there are no quotes, the expected maximum arrives as the JSON number 10, which
        // is count's getMaxLong.
        assertTrue(issueField(ticket(3), "expectedMaximumValue").equals("10"));
    }

    @Test
    public void r4_featureEndIsCheckedAndItsChainTimed() throws Exception {
        // The start and end calls are at least 200 ms apart, twice the 100 ms threshold. idle runs
        // the main-looper work queued by each call.
        addToCart(false, null);
        idle();
        Thread.sleep(200);
        addToCart(true, null);
        idle();
        waitFor(() -> ticketTypes().containsAll(java.util.Arrays.asList(5, 2, 7)));
        // The chain is expected to be named from the test class and the Range name "checkout".
        assertTrue(ticket(7).get("description").getAsString().contains("FnJobsTest.checkout"));
    }

    @Test
    public void r5_crashBecomesTicketThenPreviousHandlerRuns() throws Exception {
        // The JVM-wide default handler is saved here and restored in finally, so later tests run
        // with the original handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        // This handler records what reaches it, to show that the crash is still passed on after
        // catchUnCaughtExceptions.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        try {
            Fn.catchUnCaughtExceptions();
            Thread crashing = new Thread(() -> {
                throw new IllegalArgumentException("crash");
            });
            crashing.start();
            // Joining with a 10 s limit lets the handlers finish before passedOn is read.
            crashing.join(10000);
            assertEquals("crash", passedOn.get().getMessage());
            assertEquals("App crashed with IllegalArgumentException", ticket(11).get("description").getAsString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void r6_interceptedHttpCallsAreChecked() throws Exception {
        // /slow answers after 400 ms. /missing has no route and answers 404, as asserted below.
        StubServer api = new StubServer();
        api.route("GET", "/slow", r -> {
            try {
                Thread.sleep(400);
            } catch (InterruptedException ignored) {
            }
            return StubServer.json(200, "{}");
        });
        String url = api.start();
        // The client built here has an FNTInterceptor as its first interceptor, which is cast
        // below to lower its timeout.
        OkHttpClient client = new OkHttp3Client(new OkHttpClient.Builder()).build();
        try (Response r = client.newCall(new Request.Builder().url(url + "/missing").build()).execute()) {
            assertEquals(404, r.code());
        }
        client.newCall(new Request.Builder().url(url + "/missing").build()).execute().close();
        ((FNTInterceptor) client.interceptors().get(0)).setTimeOut(100);
        // With the timeout at 100 ms, the 400 ms reply of /slow is well over the limit.
        client.newCall(new Request.Builder().url(url + "/slow").build()).execute().close();
        // Once the server stops, /gone cannot connect and execute throws IOException.
        api.stop();
        try {
            client.newCall(new Request.Builder().url(url + "/gone").build()).execute();
            fail();
        } catch (java.io.IOException expected) {
        }
        // Four ticket types are expected from these calls, in any order.
        waitFor(() -> ticketTypes().containsAll(java.util.Arrays.asList(13, 18, 15, 14)));
        // The description joins the method, the full URL and the status code.
        assertEquals("GET on " + url + "/missing responded with 404 status code", ticket(13).get("description").getAsString());
    }

    @Test
    public void r7_listenerUserIdMarkerAndFrameDetection() throws Exception {
        AtomicReference<IssueView> found = new AtomicReference<>();
        Fn.log();
        Fn.listenForIssue(found::set);
        Fn.updateUserDataWithUniqueIdentifier("user-7");
        Fn.setActivityMarker("Cart", "opened");
        Fn.enableFrameDetection();
        idle();
        // The simulated clock jumps 6 s and the real thread sleeps 500 ms before the type 19
        // ticket is awaited.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        Thread.sleep(500);
        JsonObject frames = ticket(19);
        // The identifier set above and the marker text "opened" are expected on that frame ticket.
        assertEquals("\"user-7\"", issueField(frames, "customIdentifier"));
        assertTrue(issueField(frames, "activityTrail").contains("opened"));
        // The issue listener must also receive an IssueView of type 19.
        waitFor(() -> found.get() != null && found.get().getType() == 19);
    }
}
