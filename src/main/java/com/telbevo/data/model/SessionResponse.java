package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
/**
 * The session that sign-up opens: its token and the new user.
 */
public class SessionResponse {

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
