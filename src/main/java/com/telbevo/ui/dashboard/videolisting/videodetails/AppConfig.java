package com.telbevo.ui.dashboard.videolisting.videodetails;

import android.content.Context;

import com.telbevo.data.prefs.AppPreferencesHelper;

import java.util.HashMap;

/**
 * Process-wide singleton that keeps the base URL, login id and session state in memory.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    /**
     * Same preferences file name as PlaybackTracker.prefsName.
     */
    public static String sharedPrefsName = "com.telbevo.megaexamsapp";
    private String baseUrl = "https://app.example/";
    private String siteUrl = "https://app.example";
    private String sessionToken = null;
    private long lastUpdateTime = -1;
    private Boolean loggedIn = false;
    private String deviceToken = null;
    private HashMap cache = new HashMap();
    private boolean debugMode = false;
    private String loginId;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }


    public String getLoginId() {
        return loginId;
    }

    /**
     * Reads the session token the app saved at login, or null if there is none, and keeps it as
     * the in-memory sessionToken that getSessionToken() returns.
     */
    public String loadSessionToken(Context context) {
        sessionToken = new AppPreferencesHelper(context, "mindorks_pref").getAccessToken();
        return sessionToken;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /** The upload host; the system property telbevo.app.url overrides it. */
    public String getBaseUrl() {
        return System.getProperty("telbevo.app.url", baseUrl);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
