package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

/**
 * Stand-in: the Intercom chat SDK, which can't be linked here. Keeps the user, company and launcher
 * state the app sets; opening the messenger or the conversation list only counts the request.
 */
public class Intercom {

    public enum Visibility { VISIBLE, GONE }

    private static Intercom client;

    private final String apiKey;
    private final String appId;
    private Visibility launcherVisibility = Visibility.VISIBLE;
    private Registration registration;
    private UserAttributes userAttributes;
    private int messengerOpened;
    private int conversationsOpened;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return client;
    }

    public void updateUser(UserAttributes attributes) {
        userAttributes = attributes;
    }

    public void setLauncherVisibility(Visibility visibility) {
        launcherVisibility = visibility;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
    }

    public void displayMessenger() {
        messengerOpened++;
    }

    public void displayConversationsList() {
        conversationsOpened++;
    }
}
