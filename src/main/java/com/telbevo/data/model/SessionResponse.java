package com.telbevo.data.model;

/**
 * The session that sign-up opens: its token and the new user.
 */
public class SessionResponse {

    private String sessionId;

    private UserProfile user;

    public String getSessionId() {
        return sessionId;
    }

    public UserProfile getUser() {
        return user;
    }
}
