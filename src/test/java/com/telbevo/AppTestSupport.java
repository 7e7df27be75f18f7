package com.telbevo;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.data.DataManager;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.model.Auth;
import com.telbevo.data.model.SessionInfo;
import com.telbevo.data.prefs.AppPreferencesHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import stubs.ApiServer;
import stubs.ReportingServer;
import stubs.MediaServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The API stand-in for the app's tests, a user logged in, and waiting for the app's background calls. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the API stand-in on 127.0.0.1 and points the app's API root setting at it. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer();
        server.start();
        System.setProperty(ApiServiceImpl.API_ROOT_PROPERTY, server.apiRoot());
        return server;
    }

    /** The API and media stand-ins for each test of a class (a @Rule): started before the test, stopped after. */
    public static final class Api extends ExternalResource {
        public ApiServer server;
        public MediaServer media;
        private final ReportingServer reporting = new ReportingServer();

        @Override
        protected void before() throws Exception {
            // a snackbar another test left showing would hold back this test's: Material's manager starts anew
            ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
            server = startServer();
            media = startMedia();
            System.setProperty("finotescore.baseUrl", reporting.start());
        }

        @Override
        protected void after() {
            server.stop();
            media.stop();
            reporting.stop();
            System.clearProperty(ApiServiceImpl.API_ROOT_PROPERTY);
            System.clearProperty("finotescore.baseUrl");
        }
    }

    /** Logs the user in through the app's DataManager, as the login screen does; returns the DataManager. */
    public static DataManager logIn(String email, String password) {
        DataManager dm = ((MvpApp) ApplicationProvider.getApplicationContext()).getAppComponent().getDataManager();
        SessionInfo s = dm.getLocalSession(new Auth.Credentials(email, password)).blockingGet();
        dm.updateUserInfo(s.getSessionId(), 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER,
                s.getUser().getName(), s.getUser().getEmail(), s.getUser().getId(), s.getUser().getPhone());
        return dm;
    }

    /** Opens a session for the user and stores its token where the app reads it (its preferences); returns the token. */
    public static String storeSession(String email, String password) {
        String token = new ApiServiceImpl(null).getLocalSession(new Auth.Credentials(email, password)).blockingGet().getSessionId();
        new AppPreferencesHelper(ApplicationProvider.getApplicationContext(), "mindorks_pref").setAccessToken(token);
        return token;
    }

    /** Starts the player SDK's media stand-in on 127.0.0.1 and points the SDK's and the API stand-in's host settings at it. */
    public static MediaServer startMedia() throws Exception {
        MediaServer media = new MediaServer();
        String url = media.start();
        for (String host : new String[]{"dev", "cdn", "logs", "media-api", "stats"}) {
            System.setProperty("aegis." + host + ".url", url);
        }
        System.setProperty("stubs.media.url", url);
        return media;
    }

    /** Runs the main looper until the condition holds; HTTP runs on RxJava's io threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) out.add(text.toString());
            else if (hint != null) out.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
