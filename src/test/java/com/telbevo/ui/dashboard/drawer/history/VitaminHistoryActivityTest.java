/*
 * Checks the pearl history pager. Past pearls load ten to a request, link pearls are left out, and
 * later pages are appended as the user nears the end. A video pearl's card opens the video screen.
 * setUp seeds the server with text pearls, one link pearl, one video pearl and the current pearl,
 * then logs in; the test pages forward, waits for the last page and plays the video from position
 * 0.
 */
package com.telbevo.ui.dashboard.drawer.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ui.dashboard.drawer.history.video.VitaminVideoActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Q3: past pearls from the API stand-in, ten a page, each shown once, and a past video played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class VitaminHistoryActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();

    @Before
    public void setUp() throws Exception {
        // Eleven text pearls, with the link pearl inserted after the eighth, so it falls inside
        // the first page of ten the screen requests.
        for (int i = 1; i <= 11; i++) {
            api.server.add("pearls", "{\"_id\":\"h" + i + "\",\"title\":\"Past " + i + "\",\"body\":\"b\",\"pearlType\":\"text\",\"content\":{\"text\":\"t\"}}");
            if (i == 8) api.server.add("pearls", "{\"_id\":\"l1\",\"title\":\"Link\",\"pearlType\":\"link\",\"content\":{}}");
        }
        // This pearl is added after the text pearls, yet clicking pager position 0 later reaches
        // it, so later-added pearls come first in the history.
        api.server.add("pearls", "{\"_id\":\"h12\",\"title\":\"Brachial plexus\",\"body\":\"Watch\",\"pearlType\":\"video\",\"content\":{\"media\":{\"_id\":\"v1\"}}}");
        api.server.add("pearls", "{\"_id\":\"p0\",\"title\":\"Today\",\"body\":\"b\",\"pearlType\":\"text\",\"content\":{\"text\":\"t\"}}");
        // p0 is recorded as the user's last pearl id before the screen opens.
        AppTestSupport.logIn("asha@example.com", "secret1").setLastPearlId("p0");
    }

    @Test
    public void historyPagesOnAndPlaysAPastVideo() throws Exception {
        VitaminHistoryActivity a = Robolectric.buildActivity(VitaminHistoryActivity.class,
                VitaminHistoryActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // The first page of ten holds the link, which the history leaves out; the next starts after the nine shown.
        AppTestSupport.await(() -> a.pagerAdapter.getCount() == 9);
        assertEquals("1 / 9", a.pagerCount.getText().toString());

        // Moving to the last loaded item (index 8 of 9) triggers the next page; the counter then
        // reads 9 of 14.
        a.pager.setCurrentItem(8);
        AppTestSupport.await(() -> a.pagerAdapter.getCount() >= 14);
        assertEquals("9 / 14", a.pagerCount.getText().toString());
        a.pager.setCurrentItem(13);
        // Waits for the flag that no further page exists; the count stays at 14, so no pearl is
        // appended twice.
        AppTestSupport.await(() -> a.isLastPage);
        assertEquals(14, a.pagerAdapter.getCount());

        a.pager.setCurrentItem(0);
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // which is how the fragment at position 0 is found.
        String tag = "android:switcher:" + a.pager.getId() + ":0";
        AppTestSupport.await(() -> a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(com.telbevo.ashwanianatomy.R.id.videoHolder).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VitaminVideoActivity.class.getName(), play.getComponent().getClassName());

        VitaminVideoActivity v = Robolectric.buildActivity(VitaminVideoActivity.class, play).setup().get();
        // The video screen registers itself as the playback tracker's listener during setup; the
        // test waits for that before reading the title.
        AppTestSupport.await(() -> PlaybackTracker.getInstance().listener == v);
        assertEquals("Brachial plexus",
                ((android.widget.TextView) v.findViewById(com.telbevo.ashwanianatomy.R.id.video_title1)).getText().toString());
    }
}
