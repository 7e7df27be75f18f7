/*
 * Robolectric tests of the login screen against the api rule's fake server. setUp builds a fresh
 * LoginActivity for each test, and submit fills email and password and taps the login button. One
 * test walks through an empty email, a wrong password and the right one. The other follows the
 * forgot-password intent into its own screen and checks that the reset email reached the server.
 */
package com.telbevo.ui.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and forgot password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // A new screen per test, so messages and started intents from one test don't carry into
        // the next.
        login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app)).setup().get();
    }

    /**
     * Fields are set before the click, so each tap submits exactly the two values given.
     */
    private void submit(String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_server_login).performClick();
    }

    @Test
    public void logInWithAWrongThenTheRightPassword() throws Exception {
        submit("", "secret1");
        // The empty email is reported with the app's empty_email string.
        AppTestSupport.await(() -> AppTestSupport.texts(login).contains(login.getString(R.string.empty_email)));
        submit("asha@example.com", "wrong");
        AppTestSupport.await(() -> AppTestSupport.texts(login).contains("Wrong e-mail or password"));
        submit("asha@example.com", "secret1");
        // peek leaves the started intent in place, so getNextStartedActivity below can still read
        // it.
        AppTestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(VideoListingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login starts the listing screen and closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordSendsTheResetEmail() throws Exception {
        login.findViewById(R.id.forgot_password).performClick();
        // Robolectric records the started intent without launching it, so the forgot-password
        // screen is built from that intent here.
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        ((EditText) forgot.findViewById(R.id.et_email)).setText("asha@example.com");
        forgot.findViewById(R.id.button_submit).performClick();
        // The screen closes once the reset request is done, and only then are the server and toast
        // checked.
        AppTestSupport.await(forgot::isFinishing);
        assertEquals("asha@example.com", api.server.resetEmails.get(0).getAsString());
        assertEquals(forgot.getString(R.string.reset_email_sent), ShadowToast.getTextOfLatestToast());
    }
}
