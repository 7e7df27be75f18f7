package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in: Firebase Cloud Messaging, which needs Google's servers. Keeps the auto-init setting of
 * the default app; no message ever arrives.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
