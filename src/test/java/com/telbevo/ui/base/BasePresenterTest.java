/*
 * Builds a real AppDataManager over the "test_pref" file and an ApiServiceImpl with a fixed key. A
 * BasePresenter is attached to an MvpView that records messages, message ids and the
 * session-expired signal in one list. shownFor feeds handleApiError a single ANError and returns
 * the one thing shown. Each assertion maps an error code, detail and body to the resource id or
 * text the user sees. A 401 must also clear the stored access token.
 */
package com.telbevo.ui.base;

import androidx.test.core.app.ApplicationProvider;

import com.androidnetworking.error.ANError;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.AppDataManager;
import com.telbevo.data.DataManager;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.api.UserAuth;
import com.telbevo.data.prefs.AppPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** handleApiError: which message each kind of failed call shows, and when the session ends. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    /**
     * Mixes Integer resource ids, String texts and "expired", so assertions compare against
     * whichever type handleApiError chose.
     */
    private final List<Object> shown = new ArrayList<>();

    private final MvpView view = new MvpView() {
        public void showMessage(int resId) { shown.add(resId); }
        public void showErrorMessage(String message) { shown.add(message); }
        public void showLoading() { }
        public void hideLoading() { }
        public void showSessionExpiredDialog() { shown.add("expired"); }
    };

    private final DataManager dataManager = new AppDataManager(ApplicationProvider.getApplicationContext(), null,
            new AppPreferencesHelper(ApplicationProvider.getApplicationContext(), "test_pref"),
            new ApiServiceImpl(new UserAuth(new UserAuth.ApiKey("k"), new UserAuth.Session("k", null, null))));

    private Object shownFor(int code, String detail, String body) {
        // Set on every call, so the 401 case has a token to clear.
        dataManager.setAccessToken("token");
        BasePresenter<MvpView> presenter = new BasePresenter<>(dataManager, null, new CompositeDisposable());
        presenter.attachView(view);
        // Cleared after attachView, so only what handleApiError shows is counted.
        shown.clear();
        presenter.handleApiError(new ANError(code, detail, body, null));
        // Each error must lead to exactly one message.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void errorBodiesBecomeTheirMessages() {
        // Code 0 is split by detail: a connection error and a cancelled request get different
        // messages.
        assertEquals(R.string.connection_error, shownFor(0, "connectionError", null));
        assertEquals(R.string.api_retry_error, shownFor(0, "requestCancelledError", null));
        // The first entry of "errors" gives the text when present.
        assertEquals("Phone is a mandatory field", shownFor(400, "responseFromServerError",
                "{\"status\":\"Bad Request\",\"errors\":[{\"message\":\"Phone is a mandatory field\"}]}"));
        // With empty "errors", the "status" text is shown.
        assertEquals("Not Found", shownFor(404, "responseFromServerError", "{\"status\":\"Not Found\",\"errors\":[]}"));
        // With no "status" and empty "errors", the "error" field is used.
        assertEquals("No such plan", shownFor(400, "responseFromServerError", "{\"errors\":[],\"error\":\"No such plan\"}"));
        // "message" wins over "error": "Try later" is shown, not "Conflict".
        assertEquals("Try later", shownFor(409, "responseFromServerError", "{\"error\":\"Conflict\",\"message\":\"Try later\"}"));
        assertEquals(R.string.api_default_error, shownFor(400, "responseFromServerError", "{}"));
        // A body that is not JSON falls back to the default message, as an empty object does.
        assertEquals(R.string.api_default_error, shownFor(502, "responseFromServerError", "<html>"));
    }

    @Test
    public void unauthorisedEndsTheSession() {
        // A 401 shows the session-expired dialog instead of a message and leaves the access token
        // null.
        assertEquals("expired", shownFor(401, "responseFromServerError", "{\"status\":\"Unauthorized\",\"errors\":[]}"));
        assertNull(dataManager.getAccessToken());
    }
}
