/*
 * Stores a logged-in user through the DataManager, opens MainActivity and triggers the about menu
 * item. It then waits until the fragment is found by its tag. The screen must show the user's name
 * and the app name with its version. A click on the fragment's back button must remove the
 * fragment again. Both waits go through AppTestSupport.await, which idles the main looper while
 * polling.
 */
package com.telbevo.ui.about;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.ui.dashboard.main.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The About screen over the main screen: the signed-in user, closed by its back button. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void aboutShowsTheUserAndCloses() throws Exception {
        DataManager dataManager = ((MvpApp) ApplicationProvider.getApplicationContext()).getAppComponent().getDataManager();
        // Stored before MainActivity is built, with a null phone, so the About screen reads this
        // user.
        dataManager.updateUserInfo("token", 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER, "Asha Rao", "asha@example.com", "u1", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the options item as a tap would, without a visible menu.
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.action_about, 0);
        AppTestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag(AboutFragment.TAG) != null);
        assertTrue(AppTestSupport.texts(main).containsAll(Arrays.asList("Asha Rao", "Ashwani Anatomy 1.0")));
        main.getSupportFragmentManager().findFragmentByTag(AboutFragment.TAG).getView().findViewById(R.id.back_button).performClick();
        AppTestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag(AboutFragment.TAG) == null);
    }
}
