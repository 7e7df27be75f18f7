package com.telbevo.data.model;

/**
 * The session that sign-up opens: the same token and user as a login's SessionInfo.
 */
public class SessionResponse extends SessionInfo {
}
