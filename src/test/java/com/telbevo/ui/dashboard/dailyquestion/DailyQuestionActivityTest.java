/*
 * Logs a user in through the DataManager, then opens DailyQuestionActivity by a plain intent. It
 * waits until the activity's question field is filled from the ApiServer. The test checks the
 * loaded record, the visible holder, the question text, option selection by row click and the
 * option count. It ends with a Parcel round trip of the inner Question.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import static com.telbevo.ui.dashboard.tests.TestsTabTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.data.quiz.Question;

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
        // Logs in first, so the pearl request has a session.
        AppTestSupport.logIn("asha@example.com", "secret1");
        DailyQuestionActivity a = Robolectric.buildActivity(DailyQuestionActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DailyQuestionActivity.class)).setup().get();
        // question stays null until the API response arrives, so it marks the end of loading.
        AppTestSupport.await(() -> a.question != null);
        assertEquals("q2", a.question.getRecordId());
        assertEquals(View.VISIBLE, a.mainHolder.getVisibility());
        assertEquals("Which two muscles belong to the rotator cuff?", a.questionText.getText().toString());
        // row is TestsTabTest's helper; clicking the third row, index 2, must select option 2.
        row(a.mOptionRecycler, 2).performClick();
        assertEquals(2, a.selectedOption);
        assertEquals(3, a.mOptionRecycler.getAdapter().getItemCount());

        // a question read back from a parcel keeps its fields
        Question question = a.question.getContent().getQuestion();
        Parcel parcel = Parcel.obtain();
        question.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the data just written.
        parcel.setDataPosition(0);
        Question back = Question.CREATOR.createFromParcel(parcel);
        // The inner question has its own record id, "qq2", apart from the outer record's "q2".
        assertEquals("qq2", back.getRecordId());
        assertEquals("multiple_mcq", back.getType());
        assertEquals(question.getQuestion().getText(), back.getQuestion().getText());
        assertEquals(3, back.getOptions().size());
    }
}
