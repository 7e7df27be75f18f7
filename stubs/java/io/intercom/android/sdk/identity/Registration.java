package io.intercom.android.sdk.identity;

/**
 * Stand-in: an identified chat user (see io.intercom.android.sdk.Intercom).
 */
public class Registration {

    private String userId;
    private String email;

    /**
     * The SDK's Registration also takes user attributes.
     */
    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }
}
