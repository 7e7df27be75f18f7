/*
 * Checks the daily pearl screen. For a question pearl, the chosen options are submitted to the
 * server and marked against the correct answers it returns. A video pearl switches the screen to
 * its video layout and the player. open() optionally adds an mcq pearl, logs in and waits for
 * three option rows; without the extra pearl, the seed's multiple_mcq pearl is the latest. Both
 * the selections and the correct answers are held as option positions in string form.
 */
package com.telbevo.ui.dashboard.drawer.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ui.dashboard.videolisting.videodetails.AppConfig;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Q2: the daily pearl, answered against the API stand-in, which checks the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class)
public class VitaminQActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();

    /** Opens the latest pearl: an added mcq pearl, or else the seed's multiple_mcq one. */
    private VitaminQActivity open(boolean mcq) throws Exception {
        // The options carry values 4, 5 and 6, and the answer is value 5, the option at position
        // 1, so the screen is expected to report the correct answer as "1".
        if (mcq) api.server.add("pearls", "{\"_id\":\"q9\",\"title\":\"Pearl 9\",\"body\":\"Shoulder\",\"pearlType\":\"question\",\"content\":{\"question\":"
                + "{\"_id\":\"qq9\",\"type\":\"mcq\",\"question\":{\"text\":\"Which nerve supplies the deltoid?\"},"
                + "\"solution\":{\"text\":\"The axillary nerve.\"},\"answer\":[\"5\"],\"options\":[{\"detail\":{\"text\":\"Radial\"},\"value\":4},"
                + "{\"detail\":{\"text\":\"Axillary\"},\"value\":5},{\"detail\":{\"text\":\"Ulnar\"},\"value\":6}]}}}");
        AppTestSupport.logIn("asha@example.com", "secret1");
        VitaminQActivity a = Robolectric.buildActivity(VitaminQActivity.class,
                VitaminQActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // Waits for the options list and for all three rows to be laid out, because the helpers
        // below look up view holders by position.
        AppTestSupport.await(() -> a.options != null && a.mOptionRecycler.getChildCount() == 3);
        return a;
    }

    /**
     * Finds a child view in the option row at the given adapter position; the row must already be
     * bound, which open() waits for.
     */
    private static View row(VitaminQActivity a, int position, int id) {
        return a.mOptionRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void rightAnswerIsShownRight() throws Exception {
        VitaminQActivity a = open(true);
        assertEquals(View.VISIBLE, a.submitButton.getVisibility());
        // Position 1 is Axillary, the correct option.
        a.onOptionSelected(1);
        a.onSubmitClick();
        AppTestSupport.await(() -> a.correctAnswers.size() > 0);

        assertEquals(Arrays.asList("1"), a.correctAnswers);
        assertTrue(row(a, 1, com.telbevo.ashwanianatomy.R.id.optionHolder).isSelected());
        // Once the answer has been checked, the submit button is hidden.
        assertEquals(View.GONE, a.submitButton.getVisibility());
        assertEquals("The axillary nerve.", a.questionExplanation.getText().toString());
    }

    @Test
    public void wrongAnswerIsShownWrongBesideTheRightOne() throws Exception {
        VitaminQActivity a = open(true);
        // Position 2 is Ulnar, a wrong option.
        a.onOptionSelected(2);
        a.onSubmitClick();
        AppTestSupport.await(() -> a.correctAnswers.size() > 0);

        assertEquals(Arrays.asList("2"), a.selectedOptions);
        // The wrong choice isn't drawn as selected, yet its tick layout shows, as does the tick
        // layout of the correct row at position 1.
        assertFalse(row(a, 2, com.telbevo.ashwanianatomy.R.id.optionHolder).isSelected());
        assertEquals(View.VISIBLE, row(a, 2, com.telbevo.ashwanianatomy.R.id.tickLayout).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1, com.telbevo.ashwanianatomy.R.id.tickLayout).getVisibility());
    }

    /** A multiple-answer question toggles its choices and sends every chosen value to be checked. */
    @Test
    public void optionsAreChosenByQuestionKind() throws Exception {
        VitaminQActivity a = open(false);
        // For a multiple-answer question each call toggles a choice: choosing 1 a second time
        // removes it, which leaves 0 and 2 in the order they were chosen.
        a.onOptionSelected(0);
        a.onOptionSelected(1);
        a.onOptionSelected(2);
        a.onOptionSelected(1);
        assertEquals(Arrays.asList("0", "2"), a.selectedOptions);
        a.onSubmitClick();
        AppTestSupport.await(() -> a.correctAnswers.size() > 0);
        assertEquals(Arrays.asList("0", "2"), a.correctAnswers);
        // A chosen row that is also correct is drawn as selected.
        assertTrue(row(a, 0, com.telbevo.ashwanianatomy.R.id.optionHolder).isSelected());
    }

    /** A video pearl goes to the player SDK, initialised with the OTP the stand-in issues for it. */
    @Test
    public void videoPearlPlaysThroughThePlayer() throws Exception {
        api.server.add("pearls", "{\"_id\":\"q8\",\"title\":\"Plexus\",\"body\":\"Watch\",\"pearlType\":\"video\","
                + "\"content\":{\"media\":{\"_id\":\"v1\"}}}");
        AppTestSupport.logIn("asha@example.com", "secret1");
        // The login id is cleared first, so the wait below only passes once opening the video
        // pearl sets it to the media id v1.
        AppConfig.getInstance().setLoginId("");
        VitaminQActivity a = Robolectric.buildActivity(VitaminQActivity.class,
                VitaminQActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get();
        // Both conditions are needed: the activity must be the playback listener, and the player
        // setup must have stored the pearl's media id.
        AppTestSupport.await(() -> PlaybackTracker.getInstance().listener == a && "v1".equals(AppConfig.getInstance().getLoginId()));
        assertEquals(View.VISIBLE, a.videoLayout.getVisibility());
        assertEquals(View.GONE, a.mcqLayout.getVisibility());
    }
}
