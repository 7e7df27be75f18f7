/*
 * Checks the drawer home screen for a logged-in user who owns plan p1. It covers the greeting, the
 * updates list, the plan's heading and hours, the partner apps and the ask-the-doctor card. It
 * then checks the intents started by clicking an update, that card and a partner app. setUp adds
 * the user and logs in before each test, so the activity loads its data with that session.
 */
package com.telbevo.ui.dashboard.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Q1: the drawer home against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class DrawerActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();

    @Before
    public void setUp() throws Exception {
        // The packets array ties this user to plan p1, whose heading and hour total the test reads
        // back.
        api.server.add("users", "{\"_id\":\"u2\",\"name\":\"Ravi Kumar\",\"email\":\"ravi@example.com\",\"phone\":\"9000000002\","
                + "\"password\":\"pw2\",\"packets\":[\"p1\"]}");
        AppTestSupport.logIn("ravi@example.com", "pw2");
    }

    @Test
    public void drawerShowsGreetingUpdatesPlanPartnersAndAsksTheDoctor() throws Exception {
        DrawerActivity a = Robolectric.buildActivity(DrawerActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DrawerActivity.class)).setup().get();
        // Loading is asynchronous, so the test waits until both the updates list and the hours
        // label are filled before asserting on either.
        AppTestSupport.await(() -> a.updates != null && a.mTotalHours.getText().length() > 0);

        // Only the first word of the stored name follows the greeting.
        assertEquals("Hi Ravi", a.toolbar_title.getText().toString());
        assertEquals("What's new", a.updates.get(0).getTitle());
        assertEquals(1, a.updatesAdapter.getItemCount());
        assertEquals("Anatomy full course", a.mPlanHeading.getText().toString());
        assertEquals("Out of 10 Hrs", a.mTotalHours.getText().toString());
        // raw/packages: this app becomes the ask-the-doctor entry, the inactive partner is dropped
        assertEquals(1, a.partnerAppsAdapter.getItemCount());
        assertEquals("Ask Dr. Ashwani", a.askdoc_text.getText().toString());

        // Clicking the first update row starts a page activity that carries the update's address
        // and title as extras.
        a.updatesRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("https://portal.example/updates/2", page.getStringExtra("url"));
        assertEquals("What's new", page.getStringExtra("title"));

        a.askdoc_card.performClick();
        // The card starts a chooser, so the mail intent is read from the chooser's EXTRA_INTENT
        // extra rather than from the started intent itself.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:askdoc@app.example?"));
        assertEquals("support@app.example", android.net.MailTo.parse(mail.getDataString()).getCc());

        // The one remaining partner entry opens its store listing by package id.
        a.partnerRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.telbevo.partner.physiology", store.getDataString());
    }
}
