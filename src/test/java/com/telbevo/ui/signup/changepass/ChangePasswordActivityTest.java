/*
 * Robolectric tests of the change-password screen, with DataManager taken from the app component.
 * The first test signs in locally, walks through five bad inputs that each must show and then
 * clear their message, and finally saves a new password that a local sign-in then accepts. The
 * second sets the access token to "closed" and expects a submit to end in the expiry dialog, which
 * leads to the login screen. open builds the screen without an intent, and submit fills the three
 * password fields and taps submit.
 */
package com.telbevo.ui.signup.changepass;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.Auth;
import com.telbevo.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Change password through its checks, and a closed session ending in the expiry dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    /**
     * The app's single DataManager, used to set the access token before a screen opens and to
     * check the result afterwards.
     */
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        dataManager = ((MvpApp) ApplicationProvider.getApplicationContext()).getAppComponent().getDataManager();
    }

    private ChangePasswordActivity open() {
        return Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    private void submit(ChangePasswordActivity screen, String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.et_password_current)).setText(current);
        ((EditText) screen.findViewById(R.id.et_password_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_password_new_confirm)).setText(confirm);
        screen.findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void changePasswordChecksThenSaves() throws Exception {
        dataManager.setAccessToken(dataManager.getLocalSession(new Auth.Credentials("asha@example.com", "secret1")).blockingGet().getSessionId());
        ChangePasswordActivity screen = open();
        // Each row holds the current, new and confirm values and the name of the string resource
        // expected for them. Examples are an empty current password, a mismatched confirmation,
        // and a new password equal to the old one.
        String[][] steps = {{"", "a", "a", "empty_current_pass"}, {"secret1", "", "a", "empty_new_pass"},
                {"secret1", "new1", "", "empty_confirm_pass"}, {"secret1", "new1", "new2", "empty_confirm_pass_mismatch"},
                {"secret1", "secret1", "secret1", "empty_new_old_password_same"}};
        for (String[] step : steps) {
            submit(screen, step[0], step[1], step[2]);
            // getIdentifier turns the resource name into its id at run time, so the table can hold
            // plain names.
            String message = screen.getString(screen.getResources().getIdentifier(step[3], "string", screen.getPackageName()));
            AppTestSupport.await(() -> AppTestSupport.texts(screen).contains(message));
            // Material queues a snackbar behind a showing one only by a weak reference: let each go first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Waiting for the message to go away keeps the next step from passing on the previous
            // message.
            AppTestSupport.await(() -> !AppTestSupport.texts(screen).contains(message));
        }
        // Valid input ends the flow, so the screen closes and shows its toast.
        submit(screen, "secret1", "new1", "new1");
        AppTestSupport.await(screen::isFinishing);
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        // The test passes only if the local sign-in with "new1" does not end in an error.
        dataManager.getLocalSession(new Auth.Credentials("asha@example.com", "new1")).blockingGet();
    }

    @Test
    public void closedSessionEndsInTheExpiryDialog() throws Exception {
        // An access token set to "closed" is used here. With it, the test expects the request to
        // end in the expiry dialog.
        dataManager.setAccessToken("closed");
        ChangePasswordActivity screen = open();
        submit(screen, "secret1", "new1", "new1");
        // The dialog is awaited together with its accept button, so the button's view exists
        // before it is clicked.
        AppTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.accept_button) != null);
        // The access token is already cleared when the dialog shows, before the user accepts it.
        assertNull(dataManager.getAccessToken());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.accept_button).performClick();
        // Accepting the dialog starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
