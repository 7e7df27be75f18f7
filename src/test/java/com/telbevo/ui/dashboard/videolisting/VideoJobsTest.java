/*
 * Runs the home screen video tasks against the local API server rule, after storing a logged-in
 * session. await advances the main looper and sleeps in real time until a condition holds, so
 * network-backed lists can fill. The tests check the course tabs and opening a folder. They also
 * check a locked video's prompt leading to Upgrade, and a page that drops disabled videos and
 * whose button switches tabs. Each result is read from started intents, fragments or pager state.
 */
package com.telbevo.ui.dashboard.videolisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.model2.Course;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialog;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video jobs from the home screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class VideoJobsTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private String token;

    @Before
    public void setUp() throws Exception {
        // The token is needed for the direct API call in the locked-video test.
        token = AppTestSupport.storeSession("asha@example.com", "secret1");
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 50 ms looper time plus 10 ms real sleep, then a final assertion with
        // "timed out".
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** V1: one tab per video course from GET /bundles/getAll; a folder row opens the folder. */
    @Test
    public void homeShowsVideoCoursesAsTabsAndOpensAFolder() throws Exception {
        VideoListingActivity activity = Robolectric.buildActivity(VideoListingActivity.class).setup().get();
        await(() -> activity.pager.getAdapter() != null);
        // The server's data holds two video courses, and "Upper limb" is the first.
        assertEquals(2, activity.pager.getAdapter().getCount());
        assertEquals("Upper limb", activity.pager.getAdapter().getPageTitle(0));
        // The tab host's first child holds one view per tab; the second tab's text is "Hand".
        android.view.ViewGroup tabs = (android.view.ViewGroup) activity.tabHost.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Hand", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
        // findViewById returns the first matching list inside the pager, which is the one for the
        // first page.
        RecyclerView list = activity.findViewById(com.telbevo.ashwanianatomy.R.id.pager)
                .findViewById(com.telbevo.ashwanianatomy.R.id.video_main_recycler);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoBundleActivity.class.getName(), next.getComponent().getClassName());
    }

    /** V2: a folder lists its videos; a locked one shows the prompt, whose accept opens Upgrade. */
    @Test
    public void lockedVideoInAFolderPromptsAndAcceptOpensUpgrade() throws Exception {
        // Fetches the courses directly, with blockingFirst waiting for the response, so the folder
        // intent gets the same list the screen would.
        List<Course> courses = new ApiServiceImpl(null).getBundles(token).blockingFirst();
        Course hand = null;
        // hand stays null if no course has id c4.
        for (Course c : courses) if (c.getId().equals("c4")) hand = c;
        VideoBundleActivity activity = Robolectric.buildActivity(VideoBundleActivity.class,
                VideoBundleActivity.newIntent(ApplicationProvider.getApplicationContext(), hand, courses)).setup().get();
        RecyclerView list = activity.findViewById(com.telbevo.ashwanianatomy.R.id.video_recycler);
        // c4 is expected to list exactly one video, which is the locked one.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Idling lets the dialog fragment's transaction commit before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        LockedDialog dialog = (LockedDialog) activity.getSupportFragmentManager().findFragmentByTag("LockedDialog");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(com.telbevo.ashwanianatomy.R.id.accept_button).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Accepting both starts Upgrade and finishes the folder screen.
        assertTrue(activity.isFinishing());
    }

    /** A page lists only enabled videos, and its full-course button moves the pager to that course's tab. */
    @Test
    public void pageDropsDisabledVideosAndItsButtonOpensTheCourseTab() throws Exception {
        // c9 has two videos, and v3 is disabled. Its content listing button targets c1.
        api.server.add("courses", "{\"_id\":\"c9\",\"name\":\"Revision\",\"type\":\"video\",\"bundles\":[],"
                + "\"showContentListingButton\":true,\"contentListingBundleId\":\"c1\",\"videos\":["
                + "{\"free\":true,\"disabled\":false,\"video\":{\"_id\":\"v1\",\"title\":\"Brachial plexus\",\"duration\":900}},"
                + "{\"free\":true,\"disabled\":true,\"video\":{\"_id\":\"v3\",\"title\":\"Palm spaces\",\"duration\":600}}]}");
        VideoListingActivity activity = Robolectric.buildActivity(VideoListingActivity.class).setup().get();
        await(() -> activity.pager.getAdapter() != null);
        // The added course makes a third tab, at index 2.
        assertEquals(3, activity.pager.getAdapter().getCount());
        activity.pager.setCurrentItem(2);
        RecyclerView list = activity.pagerAdapter.getItem(2).getView().findViewById(com.telbevo.ashwanianatomy.R.id.video_main_recycler);
        // Two items: the one enabled video plus the content listing button row.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A fixed measure and layout make the list create child views, so getChildAt returns rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Brachial plexus", ((android.widget.TextView) list.getChildAt(0)
                .findViewById(com.telbevo.ashwanianatomy.R.id.video_title)).getText().toString());
        list.getChildAt(1).findViewById(com.telbevo.ashwanianatomy.R.id.btnFull_Course).performClick();
        // The button moved the pager to tab 0, the index of c1 in this data.
        assertEquals(0, activity.pager.getCurrentItem());
    }
}
