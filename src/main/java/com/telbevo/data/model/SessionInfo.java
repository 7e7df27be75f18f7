package com.telbevo.data.model;

/**
 * The session that POST /session/local opens: its token and the signed-in user.
 */
public class SessionInfo {

    private String sessionId;

    private UserProfile user;

    public String getSessionId() {
        return sessionId;
    }

    public UserProfile getUser() {
        return user;
    }
}
