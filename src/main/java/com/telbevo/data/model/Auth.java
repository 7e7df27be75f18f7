package com.telbevo.data.model;

/**
 * What signing in sends to the server.
 */
public class Auth {

    /** The body of POST /session/local. */
    public static class Credentials {

        private final String email;

        private final String password;

        public Credentials(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }
}
