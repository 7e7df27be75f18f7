/*
 * A Robolectric test of the unread-notification flow for a locally signed-in user. The listing
 * screen is opened first and kept, and the test waits until DataManager counts 2 unread. The
 * notification screen must then show two rows and a badge of "2". Tapping the first row drops both
 * the badge and the stored count to 1. After pause and resume the home bell shows "1".
 */
package com.telbevo.ui.notification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.Auth;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Notifications: the unread badge on the list and on home, the list, and marking one read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();

    @Test
    public void listCountAndMarkAsRead() throws Exception {
        DataManager dataManager = ((MvpApp) ApplicationProvider.getApplicationContext()).getAppComponent().getDataManager();
        // Signs in locally and makes the session id the access token for all later requests.
        dataManager.setAccessToken(dataManager.getLocalSession(new Auth.Credentials("asha@example.com", "secret1")).blockingGet().getSessionId());
        // Home is kept in a controller so it can be resumed after the read and its bell checked.
        ActivityController<VideoListingActivity> home = Robolectric.buildActivity(VideoListingActivity.class).setup();
        AppTestSupport.await(() -> dataManager.getNotificationCount() == 2);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                NotificationActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_recycler);
        TextView badge = screen.findViewById(R.id.bell_icon_count);
        // Both the row count and the badge are awaited, since list and badge fill in separately.
        AppTestSupport.await(() -> list.getChildCount() == 2 && "2".contentEquals(badge.getText()));
        assertEquals("Welcome", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Tapping the first row, "Welcome", marks it read.
        list.getChildAt(0).performClick();
        AppTestSupport.await(() -> "1".contentEquals(badge.getText()));
        assertEquals(1, dataManager.getNotificationCount());
        // Cycling home through pause and resume is what the test relies on to show the new count.
        home.pause().resume();
        TextView bell = home.get().findViewById(R.id.bell_icon_count);
        assertEquals(View.VISIBLE, bell.getVisibility());
        assertEquals("1", bell.getText().toString());
    }
}
