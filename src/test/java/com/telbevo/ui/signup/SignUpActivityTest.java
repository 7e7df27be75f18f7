/*
 * Robolectric tests of sign-up against the api rule's fake server. The sign-up form's fields are
 * rows of a RecyclerView, each with its input under the id et_name. The first test submits with an
 * empty phone, expects the mandatory-field message, then fills the phone and expects the listing
 * screen. The second only checks that the OTP screen opens.
 */
package com.telbevo.ui.signup;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.signup.verifyotp.VerifyOtpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up and the OTP screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private final Context app = ApplicationProvider.getApplicationContext();

    @Test
    public void signUpNeedsEveryRequiredField() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, SignUpActivity.newIntent(app)).setup().get();
        RecyclerView fields = signUp.findViewById(R.id.sign_up_field_recycler);
        // Rows arrive in the recycler after setup, so the test waits for at least the four it
        // fills.
        AppTestSupport.await(() -> fields.getChildCount() >= 4);
        // Row order is name, email, phone, password. The empty third value is the phone.
        String[] values = {"Ravi Kumar", "ravi@example.com", "", "pass123"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) fields.getChildAt(i).findViewById(R.id.et_name)).setText(values[i]);
        }
        signUp.findViewById(R.id.btn_server_login).performClick();
        // The empty phone row blocks the submit with this message.
        AppTestSupport.await(() -> AppTestSupport.texts(signUp).contains("Phone is a mandatory field"));
        ((EditText) fields.getChildAt(2).findViewById(R.id.et_name)).setText("9000000002");
        signUp.findViewById(R.id.btn_server_login).performClick();
        AppTestSupport.await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        // A completed sign-up goes straight to the listing screen and closes the form.
        assertEquals(VideoListingActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void otpScreenOpens() {
        // Built without an intent, the OTP screen still shows its verify_otp text.
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class).setup().get();
        assertTrue(AppTestSupport.texts(otp).contains(otp.getString(R.string.verify_otp)));
    }
}
