/*
 * Holds the credentials pair built by the injection graph: an ApiKey and a Session, both set once
 * in the constructor and not replaceable afterwards. The nested types carry Gson @Expose and
 * @SerializedName annotations that map their fields to snake_case JSON keys. Only Session's user
 * id and access token can change after creation, through its setters.
 */
package com.telbevo.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Describes Credentials for authorizing API
 */
public class UserAuth {
    private ApiKey apiKey;
    private Session session;

    public UserAuth(ApiKey key, Session session) {
        this.apiKey = key;
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public final static class ApiKey {
        @Expose
        @SerializedName("api_key")
        private String key;

        public ApiKey(String key) {
            this.key = key;
        }
    }

    public static final class Session {
        /**
         * Both ApiKey.key and this field serialize under the same "api_key" JSON name.
         */
        @Expose
        @SerializedName("api_key")
        private String apiKey;

        @Expose
        @SerializedName("user_id")
        private Long userId;

        @Expose
        @SerializedName("access_token")
        private String accessToken;

        public Session(String apiKey, Long userId, String accessToken) {
            this.apiKey = apiKey;
            this.userId = userId;
            this.accessToken = accessToken;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
