package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
/**
 * The session that POST /session/local opens: its token and the signed-in user.
 */
public class SessionInfo {

    @Expose
    private String sessionId;

    @Expose
    private UserProfile user;

    public String getSessionId() {
        return sessionId;
    }

    public UserProfile getUser() {
        return user;
    }
}
