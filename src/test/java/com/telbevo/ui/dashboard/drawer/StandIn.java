package com.telbevo.ui.dashboard.drawer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.MvpApp;
import com.telbevo.data.DataManager;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.model.Auth;
import com.telbevo.data.model.SessionInfo;

import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/** The API stand-in for the drawer group's tests, with a user logged in through the app's DataManager. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in (the caller may add seed records before logging in) and points the app at it. */
    public static ApiServer start() throws Exception {
        ApiServer server = new ApiServer();
        server.start();
        System.setProperty(ApiServiceImpl.API_ROOT_PROPERTY, server.apiRoot());
        return server;
    }

    public static DataManager logIn(String email, String password) {
        DataManager dm = ((MvpApp) ApplicationProvider.getApplicationContext()).getAppComponent().getDataManager();
        SessionInfo s = dm.getLocalSession(new Auth.Credentials(email, password)).blockingGet();
        dm.updateUserInfo(s.getSessionId(), 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER,
                s.getUser().getName(), s.getUser().getEmail(), s.getUser().getId(), s.getUser().getPhone());
        return dm;
    }

    public static void stop(ApiServer server) {
        server.stop();
        System.clearProperty(ApiServiceImpl.API_ROOT_PROPERTY);
    }

    /** Runs the main looper until the condition holds, for at most 10 s (the HTTP calls run on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
