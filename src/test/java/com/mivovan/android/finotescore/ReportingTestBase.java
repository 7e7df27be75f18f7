/*
 * Shared setup for the reporting tests. Before each test it starts a ReportingServer, points the
 * SDK at it through the finotescore.baseUrl property, and clears SDK singletons and the issue
 * queue. It then runs Fn.init and waits until the device is registered. The helpers poll by idling
 * the Robolectric main looper between 50 ms sleeps, and read tickets in the order the server
 * stored them.
 */
package com.mivovan.android.finotescore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.ReportingServer;

/** Starts the stand-in reporting server, points the SDK at it and runs Fn.init as the app does. */
@Config(application = Application.class)
abstract class ReportingTestBase {
    ReportingServer server = new ReportingServer();
    Application app;

    @Before
    public void startSdk() throws Exception {
        System.setProperty("finotescore.baseUrl", server.start());
        // Nulls each class's static instance field, so state from an earlier test is not reused.
        for (Class<?> c : new Class<?>[]{SdkState.class, PreferenceStore.class, PowerStateMonitor.class, IssueDispatcher.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        while (IssueQueue.pollIssue() != null) ;
        ScreenViewHistory.screenViews.clear();
        app = RuntimeEnvironment.getApplication();
        Fn.init(app);
        // Tests begin only once the device registration has been stored.
        waitFor(() -> PreferenceStore.getInstance().isDeviceRegistered());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("finotescore.baseUrl");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of idle plus a 50 ms sleep, about 15 s, before the final check fails
        // with "timed out".
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    void connectivityChanged() {
        // Sends the system connectivity action; idle then runs the receivers on the main looper.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
    }

    List<Integer> ticketTypes() {
        List<Integer> types = new ArrayList<>();
        for (JsonObject t : server.tickets) types.add(t.get("type").getAsInt());
        return types;
    }

    JsonObject ticket(int type) throws InterruptedException {
        waitFor(() -> ticketTypes().contains(type));
        // Returns the first ticket of that type in arrival order.
        return server.tickets.get(ticketTypes().indexOf(type));
    }

    static String issueField(JsonObject ticket, String key) {
        // Reads the key from the first issue as JSON text: strings keep their quotes and numbers
        // have none.
        return ticket.getAsJsonArray("issues").get(0).getAsJsonObject().get(key).toString();
    }
}
