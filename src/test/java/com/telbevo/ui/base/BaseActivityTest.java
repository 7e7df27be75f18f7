/*
 * Three Robolectric tests of behaviour shared by the app's screens, each with fresh servers from
 * the Api rule. The first covers the bottom navigation on the home screen and the two-press back
 * exit. The second covers the web-view screen's title and loaded URL. The third sends the platform
 * connectivity broadcast with no active network and looks for the log line it produces.
 */
package com.telbevo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.AppTestSupport;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.dashboard.tests.TestActivity;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.signup.verifyotp.VerifyOtpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bottom navigation and double back, the web-view page screen, the connectivity broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private final Context app = ApplicationProvider.getApplicationContext();

    @Test
    public void tabsOpenTheirScreensAndDoubleBackExits() {
        VideoListingActivity home = Robolectric.buildActivity(VideoListingActivity.class,
                VideoListingActivity.newIntent(app)).setup().get();
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        // The home screen hides its own home tab.
        assertFalse(navigation.getMenu().findItem(R.id.navigation_home).isVisible());
        navigation.setSelectedItemId(R.id.navigation_tests);
        // Selecting the tests tab starts TestActivity.
        assertEquals(TestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        // The first back press only shows the toast, and the screen stays open.
        assertEquals(app.getString(R.string.click_back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // No looper time passes between the presses, so the second one finishes the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void webViewScreenShowsTheIntentsPage() {
        CommonActivityWebView page = Robolectric.buildActivity(CommonActivityWebView.class,
                CommonActivityWebView.createIntent(app, "Know More", api.server.url() + "/know-more")).setup().get();
        assertTrue(AppTestSupport.texts(page).contains("Know More"));
        // The shadow keeps the URL last passed to the WebView.
        assertEquals(api.server.url() + "/know-more", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void lostConnectionReachesTheScreen() {
        // The activity is only set up; its registered connectivity receiver is what the broadcast
        // must reach.
        Robolectric.buildActivity(VerifyOtpActivity.class).setup();
        // A null active network info makes the device read as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the pending broadcast to the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("BaseActivity").stream()
                .anyMatch(log -> log.msg.equals("networkStatus : Offline...")));
    }
}
