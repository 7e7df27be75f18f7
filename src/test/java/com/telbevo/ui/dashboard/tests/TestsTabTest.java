/*
 * Drives the exam tabs, an exam folder screen, the paper and results web view, and the notes
 * screen against the local API server rule. setUp adds two exam courses to that server, points the
 * portal URL property at it and logs in. It keeps the access token so the web view URLs can be
 * checked against it. waitFor pumps the main looper and also sleeps in real time, so responses
 * from background calls can post back before assertions run. Each screen step is checked through
 * the intent it starts, and that intent is then used to build the next activity.
 */
package com.telbevo.ui.dashboard.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Course;
import com.telbevo.ui.dashboard.menu.references.ReferenceZoomActivity;
import com.telbevo.ui.dashboard.menu.references.ReferencesActivity;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.tests.exams.ActivityExamsAndResultsWebView;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs T1-T3 from their tabs against the API stand-in: tests as tabs, a folder, a paper, the notes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class TestsTabTest {

    /**
     * Server whose collections setUp extends and whose URL the screens are pointed at.
     */
    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private String token;

    @Before
    public void setUp() throws Exception {
        // An exam course with a folder (and an id that matches nothing) whose papers include a disabled one.
        api.server.add("courses", "{\"_id\":\"c5\",\"name\":\"Mock exams\",\"type\":\"exam\",\"bundles\":[\"c6\",\"gone\"],\"papers\":[]}");
        // c6 holds two papers, and t3 is disabled, so the folder should list only t2.
        api.server.add("courses", "{\"_id\":\"c6\",\"name\":\"Grand tests\",\"type\":\"exam\",\"bundles\":[],\"papers\":["
                + "{\"_id\":\"t2\",\"name\":\"Grand test 1\",\"questionsCount\":100,\"totalMarks\":400,\"time\":7200000,\"disabled\":false},"
                + "{\"_id\":\"t3\",\"name\":\"Old test\",\"questionsCount\":10,\"totalMarks\":40,\"time\":600000,\"disabled\":true}]}");
        // The paper screen builds its URL from this property, which is why the asserted URLs start
        // with the server URL.
        System.setProperty("telbevo.portal.url", api.server.url());
        // Kept so the sessionId in each loaded URL can be compared with the login's token.
        token = AppTestSupport.logIn("asha@example.com", "secret1").getAccessToken();
    }

    @After
    public void tearDown() {
        // Cleared so later tests are not left pointing at this test's server.
        System.clearProperty("telbevo.portal.url");
    }

    /** Runs the main looper until the condition holds (background calls answer in between). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms looper time plus 10 ms real sleep; the condition is checked
        // before each round, so one that already holds costs nothing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Fails with a message instead of returning silently when the rounds run out.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static View row(RecyclerView list, int position) throws InterruptedException {
        // A holder exists only once the row is laid out, so this waits for that before reading
        // itemView.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void examCoursesAreTabsAndAFolderListsItsEnabledPapers() throws Exception {
        TestActivity tests = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewPager pager = tests.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        // Three pages: "Mock exams" is c5 from setUp, while the first title is not one added here
        // and so comes from the server's own data.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Anatomy tests", pager.getAdapter().getPageTitle(0));
        assertEquals("Mock exams", pager.getAdapter().getPageTitle(1));

        // The second tab lists its folder (the unknown id is skipped); the folder opens its screen.
        pager.setCurrentItem(1);
        // The pager's second child is taken as the second page's view.
        RecyclerView folders = (RecyclerView) pager.getChildAt(1).findViewById(R.id.test_main_recycler);
        // c5 names bundles c6 and "gone"; a count of 1 shows the unknown id was dropped.
        waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 1);
        row(folders, 0).performClick();
        // Pops the intent the row click recorded, so a later call sees only newer starts.
        Intent open = shadowOf(tests).getNextStartedActivity();
        assertEquals(TestBundleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c6", ((Course) open.getParcelableExtra("BUNDLE_CONTENT")).getId());

        // The folder screen is built from the same intent the click produced, carrying the course
        // parcel.
        TestBundleActivity folder = Robolectric.buildActivity(TestBundleActivity.class, open).setup().get();
        assertEquals("Grand tests", ((TextView) folder.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView papers = folder.findViewById(R.id.test_recycler);
        // One row because t3 is disabled.
        assertEquals(1, papers.getAdapter().getItemCount());
        row(papers, 0).performClick();
        Intent exam = shadowOf(folder).getNextStartedActivity();
        assertEquals(ActivityExamsAndResultsWebView.class.getName(), exam.getComponent().getClassName());
        assertEquals("t2", exam.getStringExtra("PAPER_ID"));
        // A course that enables the content listing shows its button after the papers.
        Course listed = new Gson().fromJson("{\"_id\":\"c7\",\"name\":\"Listed\",\"showContentListingButton\":true,"
                + "\"contentListingBundleId\":\"c1\",\"bundles\":[],\"papers\":[{\"_id\":\"t4\",\"name\":\"Quiz\","
                + "\"questionsCount\":10,\"totalMarks\":40,\"time\":600000}]}", Course.class);
        RecyclerView listedPapers = Robolectric.buildActivity(TestBundleActivity.class, TestBundleActivity.newIntent(
                ApplicationProvider.getApplicationContext(), listed, new ArrayList<>())).setup().get().findViewById(R.id.test_recycler);
        // Position 1 is after the single paper; view type 3 is the content listing button row, the
        // same type the adapter test expects last.
        assertEquals(3, listedPapers.getAdapter().getItemViewType(1));

        // With no exam course the tab shows the empty state, whose button opens Upgrade.
        tests.showTests(new Gson().fromJson("[{\"_id\":\"c1\",\"type\":\"video\"},{\"_id\":\"c9\"}]",
                new TypeToken<List<Course>>() { }.getType()));
        // c1 is a video course and c9 has no type, so no exam course remains and the empty state
        // shows.
        assertEquals(View.VISIBLE, tests.findViewById(R.id.empty_layout).getVisibility());
        tests.findViewById(R.id.empty_button).performClick();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());
        // Exam courses loaded after the empty state bring the tab strip back.
        tests.showTests(new Gson().fromJson("[{\"_id\":\"c6\",\"name\":\"Grand tests\",\"type\":\"exam\"}]",
                new TypeToken<List<Course>>() { }.getType()));
        // Calling showTests again on the same activity must undo the empty state.
        assertEquals(View.VISIBLE, tests.findViewById(R.id.tabhost).getVisibility());
    }

    /**
     * Clicks every ImageButton in the toolbar, which reaches the navigation button without needing
     * its id.
     */
    private static void clickNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.exams_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void aPaperLoadsFromThePortalAndClosingItAsksFirst() {
        Activity paper = Robolectric.buildActivity(ActivityExamsAndResultsWebView.class,
                ActivityExamsAndResultsWebView.newIntent(ApplicationProvider.getApplicationContext(), "t1")).setup().get();
        // Paper URL shape: server URL, /papers/ and the paper id, then the session token and
        // fromMobile=true.
        assertEquals(api.server.url() + "/papers/t1?sessionId=" + token + "&fromMobile=true",
                shadowOf((android.webkit.WebView) paper.findViewById(R.id.webView)).getLastLoadedUrl());
        clickNavigation(paper);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to close this test?",
                ((TextView) confirm.findViewById(R.id.message_text)).getText().toString());
        // Before accepting, the dialog alone is showing and the activity has not started to
        // finish.
        assertFalse(paper.isFinishing());
        confirm.findViewById(R.id.accept_button).performClick();
        assertTrue(paper.isFinishing());

        // Previous results: its own page, closed at once.
        Activity results = Robolectric.buildActivity(ActivityExamsAndResultsWebView.class,
                ActivityExamsAndResultsWebView.newIntent(ApplicationProvider.getApplicationContext(), "NO_ID")).setup().get();
        assertEquals(api.server.url() + "/results?sessionId=" + token + "&fromMobile=true",
                shadowOf((android.webkit.WebView) results.findViewById(R.id.webView)).getLastLoadedUrl());
        clickNavigation(results);
        // Results close on the navigation click with no confirmation.
        assertTrue(results.isFinishing());
    }

    @Test
    public void notesListCoursesWithNotesAndACardOpensTheZoom() throws Exception {
        ReferencesActivity notes = Robolectric.buildActivity(ReferencesActivity.class).setup().get();
        RecyclerView sections = notes.findViewById(R.id.reference_main_recycler);
        // Waits for the first row to become view type 1, not just for an adapter to appear.
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemViewType(0) == 1);
        // One section, so only one course in the server data has notes.
        assertEquals(1, sections.getAdapter().getItemCount());
        View section = row(sections, 0);
        assertEquals("Neuroanatomy", ((TextView) section.findViewById(R.id.heading_textview)).getText().toString());
        // Each section row holds its own nested list of cards.
        View card = row(section.findViewById(R.id.videos_bundle_recycler), 0);
        assertEquals("Cranial nerves", ((TextView) card.findViewById(R.id.video_title)).getText().toString());
        card.performClick();
        Intent zoom = shadowOf(notes).getNextStartedActivity();
        assertEquals(ReferenceZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://files.example/cranial-nerves.png", zoom.getStringExtra("IMAGE_URL"));
        Activity zoomed = Robolectric.buildActivity(ReferenceZoomActivity.class, zoom).setup().get();
        assertTrue(zoomed.findViewById(R.id.photo_view) instanceof PhotoView);

        // The bottom navigation's Tests item opens the Tests tab.
        ((BottomNavigationView) notes.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tests);
        // Selecting the Tests item starts TestActivity.
        assertEquals(TestActivity.class.getName(), shadowOf(notes).getNextStartedActivity().getComponent().getClassName());
    }
}
