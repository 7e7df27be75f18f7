package com.telbevo.ui.dashboard.dailyquestion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.MvpApp;
import com.telbevo.ui.dashboard.drawer.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ApiServer;

/** Q5: the daily question screen, opened by its intent, loads the latest pearl from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class DailyQuestionActivityTest {

    @Test
    public void latestPearlIsLoaded() throws Exception {
        ApiServer server = StandIn.start();
        try {
            StandIn.logIn("asha@example.com", "secret1");
            DailyQuestionActivity a = Robolectric.buildActivity(DailyQuestionActivity.class,
                    new Intent(ApplicationProvider.getApplicationContext(), DailyQuestionActivity.class)).setup().get();
            StandIn.await(() -> a.question != null);
            assertEquals("q2", a.question.getRecordId());
            assertEquals(View.VISIBLE, a.mainHolder.getVisibility());
        } finally {
            StandIn.stop(server);
        }
    }
}
