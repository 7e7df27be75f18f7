/*
 * Holds the application and supplies app-wide objects that the factories in this package call and
 * null-check: the context, the API session, interface bindings for the data layers, fixed name
 * strings and the font setup.
 */
package com.telbevo.di.module;

import android.app.Application;
import android.content.Context;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.AppDataManager;
import com.telbevo.data.DataManager;
import com.telbevo.data.api.ApiService;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.api.UserAuth;
import com.telbevo.data.db.DbHelper;
import com.telbevo.data.db.DbStore;
import com.telbevo.data.prefs.AppPreferencesHelper;
import com.telbevo.data.prefs.PreferencesHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    /**
     * Reads the user id and access token at call time, so a session built before a login change
     * keeps the old values.
     */
    UserAuth.Session provideApiHeader(String apiKey, PreferencesHelper preferencesHelper) {
        return new UserAuth.Session(
                apiKey,
                preferencesHelper.getCurrentUserId(),
                preferencesHelper.getAccessToken());
    }

    /**
     * Returns the argument unchanged; only its static type changes to the interface.
     */
    ApiService provideApiService(ApiServiceImpl apiService) {
        return apiService;
    }

    DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }

    DbHelper provideDbHelper(DbStore dbStore) {
        return dbStore;
    }

    PreferencesHelper providePreferencesHelper(AppPreferencesHelper appPreferencesHelper) {
        return appPreferencesHelper;
    }

    String provideDatabaseName() {
        return "mindorks_mvp.db";
    }

    String provideApiKey() {
        return "ABCXYZ123TEST";
    }

    String providePreferenceName() {
        return "mindorks_pref";
    }

    /**
     * Builds a new config on every call, setting the default font file and the attribute used to
     * pick a font per view.
     */
    CalligraphyConfig provideCalligraphyConfig() {
        return new CalligraphyConfig.Builder()
                .setDefaultFontPath("assets/fonts/source-sans-pro/asap.regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
    }
}
