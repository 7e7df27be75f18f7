package com.telbevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import com.androidnetworking.error.ANError;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.telbevo.AppTestSupport;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.api.UserAuth;
import com.telbevo.data.model.Auth;
import com.telbevo.data.model.ErrorsResponse;
import com.telbevo.data.model.SessionInfo;
import com.telbevo.data.model.SessionResponse;
import com.telbevo.data.model2.Course;
import com.telbevo.data.prefs.AppPreferencesHelper;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/** The DataManager's calls against the API stand-in, as the screens make them. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Rule
    public final AppTestSupport.Api api = new AppTestSupport.Api();
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        dataManager = new AppDataManager(ApplicationProvider.getApplicationContext(), null,
                new AppPreferencesHelper(ApplicationProvider.getApplicationContext(), "test_pref"),
                new ApiServiceImpl(new UserAuth(new UserAuth.ApiKey("k"), new UserAuth.Session("k", null, null))));
    }

    private static ANError error(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (RuntimeException e) {
            return (ANError) e.getCause();
        }
        throw new AssertionError("the call succeeded");
    }

    /** BasePresenter's reading of a 400 body: the first error's message. */
    private static String message(ANError error) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(error.getErrorBody(), ErrorsResponse.class).getErrors().get(0).getMessage();
    }

    private String logIn(String email, String password) {
        SessionInfo session = dataManager.getLocalSession(new Auth.Credentials(email, password)).blockingGet();
        dataManager.updateUserInfo(session.getSessionId(), 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER,
                session.getUser().getName(), session.getUser().getEmail(), session.getUser().getId(), session.getUser().getPhone());
        return dataManager.getAccessToken();
    }

    @Test
    public void logInOpensASessionAndLogOutClosesIt() {
        String token = logIn("asha@example.com", "secret1");
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER.getType(), dataManager.getLoggedInMode());
        assertEquals("Asha Rao", dataManager.getCurrentUser(token).blockingFirst().getName());
        assertEquals(2, dataManager.getNotificationCount(token).blockingFirst().getUnread());

        assertTrue(dataManager.logout(token).blockingGet().getResult());
        dataManager.logout();
        assertEquals(0, dataManager.getLoggedInMode());
        assertEquals(401, error(dataManager.getNotificationCount(token)).getErrorCode());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        try {
            dataManager.getLocalSession(new Auth.Credentials("asha@example.com", "nope")).blockingGet();
            fail();
        } catch (RuntimeException e) {
            ANError error = (ANError) e.getCause();
            assertEquals(400, error.getErrorCode());
            assertEquals("Wrong e-mail or password", message(error));
        }
    }

    @Test
    public void signUpCreatesAnAccountFromTheForm() {
        assertEquals("required", dataManager.getSignupForm().blockingFirst().getFields().get(0).getValidations().get(0));
        JsonObject form = new JsonObject();
        form.addProperty("name", "Ravi Kumar");
        form.addProperty("email", "ravi@example.com");
        form.addProperty("password", "pw");
        JsonObject body = new JsonObject();
        body.addProperty("code", "default");
        body.add("formData", form);
        assertEquals("Phone is a mandatory field", message(error(dataManager.customCreate(body))));

        form.addProperty("phone", "9000000002");
        SessionResponse created = dataManager.customCreate(body).blockingFirst();
        assertEquals("9000000002", created.getUser().getPhone());
        assertEquals("Ravi Kumar", dataManager.getCurrentUser(logIn("ravi@example.com", "pw")).blockingFirst().getName());
    }

    @Test
    public void aPaidPlanUnlocksItsVideosAndCountsWatchTime() {
        String token = logIn("asha@example.com", "secret1");
        assertEquals("Payment not received", message(error(dataManager.capturePayment(token, "pay_1", "p1", ""))));
        assertEquals(400, error(dataManager.getOtp(token, "v2")).getErrorCode());

        api.server.markPaid("pay_1");
        assertTrue(dataManager.capturePayment(token, "pay_1", "p1", "").blockingFirst().getResult());
        assertNotNull(dataManager.getOtp(token, "v2").blockingFirst().getOtp());
        List<Course> courses = dataManager.getBundles(token).blockingFirst();
        assertFalse(courses.get(0).getVideos().get(1).getLocked());

        SegmentTime segment = new SegmentTime();
        segment.setStart("1000");
        segment.setEnd("61000");
        assertTrue(dataManager.updatePlaybackTime(token, Collections.singletonList(segment), "v2").blockingFirst().getSuccess());
        assertEquals(61000L, (long) dataManager.getLastPosition(token, "v2").blockingFirst().getVideoId());
        assertEquals("60000", dataManager.getVideoTime(token, Collections.singletonMap("groupIds",
                Collections.singletonList("p1"))).blockingFirst().getWatchedHours());
    }
}
