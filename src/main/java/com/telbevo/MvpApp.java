/*
 * Application subclass whose onCreate runs the whole startup. It starts the logging libraries,
 * builds the dependency graph from an AppModule, and injects its own fields from that graph. It
 * then starts Firebase with messaging auto-init, creates the default notification channel on API
 * 26 and later, and sets up Intercom with a company record. Finally it turns on cookies for
 * WebViews and for java.net connections. Other code reaches the graph through getAppComponent().
 */
package com.telbevo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.androidnetworking.AndroidNetworking;
import com.facebook.appevents.AppEventsLogger;
import com.mivovan.android.finotescore.Fn;
import com.telbevo.data.DataManager;
import com.telbevo.di.AppComponent;
import com.telbevo.di.DaggerAppComponent;
import com.telbevo.di.module.AppModule;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.dashboard.tests.exams.WebViewCookieManager;
import com.telbevo.utils.AppInitializer;

import io.intercom.android.sdk.Company;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.net.CookieHandler;
import java.net.CookiePolicy;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MvpApp extends androidx.multidex.MultiDexApplication {

    /**
     * Package-private so MvpAppInjector can set it; null until appComponent.inject(this) runs in
     * onCreate.
     */
    DataManager dataManager;

    CalligraphyConfig calligraphyConfig;

    /**
     * Null until onCreate builds it, so getAppComponent() returns null if called earlier.
     */
    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();



        Fn
                .init(this);
        AppEventsLogger.activateApp(this);
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        // Fills dataManager and calligraphyConfig; it must come after build() and before
        // CalligraphyConfig.initDefault at the end, which reads calligraphyConfig.
        appComponent.inject(this);

        AppInitializer.init();
        com.google.firebase.FirebaseApp.initializeApp(this);
        com.google.firebase.messaging.FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // NotificationChannel exists only from API 26; IMPORTANCE_LOW shows notifications on this
        // channel without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getString(R.string.default_notification_channel_id);
            String name = getString(R.string.default_notification_channel_name);
            NotificationChannel channel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
        AndroidNetworking.initialize(getApplicationContext());




        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");

        // The company id comes from the app_id string, and the name from the app_name string in
        // another package's R class, not the app's own R.
        Company company = new Company.Builder()
                .withCompanyId(getResources().getString(R.string.app_id))
                .withName(getResources().getString(com.razorpay.R.string.app_name))
                .build();

        UserAttributes attributes = new UserAttributes.Builder()
                .withCompany(company)
                .build();

        // Attaches the company to the current Intercom user on every app start.
        Intercom.client().updateUser(attributes);





        // The CookieSyncManager instance is created before CookieManager is used. java.net
        // connections then handle cookies through a WebViewCookieManager that accepts all cookies.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieHandler.setDefault(new WebViewCookieManager(null, CookiePolicy.ACCEPT_ALL));
        AndroidNetworking.initialize(getApplicationContext());
        // Reads calligraphyConfig, which the inject call earlier in this method filled.
        CalligraphyConfig.initDefault(calligraphyConfig);
    }




}
