/*
 * Each test builds SplashActivity from the package's launch intent and advances the main looper
 * 1500 ms. It then builds whichever activity splash started and checks its class. The Api rule
 * gives every test its own API, media and reporting servers. The new-user test also checks what
 * app start sets up: Firebase, the Intercom client, the default notification channel and the
 * stored client features. The second test sets the logged-in mode before launch so splash takes
 * the other route.
 */
package com.telbevo;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.login.LoginActivity;
import com.telbevo.ui.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.intercom.android.sdk.Intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App start and the start command: MvpApp and the manifest's launcher activity with the API
 * stand-in, the splash routes, and the screen it opens is printed with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Splash routes only after main-looper time passes; 1500 ms is enough for it to start the next
     * activity and finish. Each test then asserts on the screen returned.
     */
    private Activity launchAndRoute() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        DataManager dataManager = ((MvpApp) app).getAppComponent().getDataManager();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The next screen is built from the class named in the started intent and receives that
        // intent, so any extras splash set reach it.
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + shown.getClass().getSimpleName() + " " + AppTestSupport.texts(shown));
        return shown;
    }

    @Test
    public void newUserStartsOnLogin() throws Exception {
        Activity shown = launchAndRoute();
        assertTrue(shown instanceof LoginActivity);
        assertNotNull(FirebaseApp.getInstance());
        assertNotNull(Intercom.client());
        // The default notification channel must exist after start, looked up by the id from app
        // resources.
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        // Polls until the stored client features string mentions "notes". The "" default keeps
        // contains from failing while nothing is stored yet.
        AppTestSupport.await(() -> app.getSharedPreferences("mindorks_pref", Context.MODE_PRIVATE)
                .getString("PREF_KEY_CLIENT_FEATURES", "").contains("notes"));
    }

    @Test
    public void loggedInUserStartsOnHome() throws Exception {
        ((MvpApp) app).getAppComponent().getDataManager().setLoggedInMode(DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER);
        assertEquals(VideoListingActivity.class, launchAndRoute().getClass());
    }
}
