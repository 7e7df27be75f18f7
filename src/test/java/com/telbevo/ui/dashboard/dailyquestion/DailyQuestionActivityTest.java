package com.telbevo.ui.dashboard.dailyquestion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Q5: the daily question screen, opened by its intent, loads the latest pearl from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class DailyQuestionActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();

    @Test
    public void latestPearlIsLoaded() throws Exception {
        AppTestSupport.logIn("asha@example.com", "secret1");
        DailyQuestionActivity a = Robolectric.buildActivity(DailyQuestionActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DailyQuestionActivity.class)).setup().get();
        AppTestSupport.await(() -> a.question != null);
        assertEquals("q2", a.question.getRecordId());
        assertEquals(View.VISIBLE, a.mainHolder.getVisibility());
    }
}
