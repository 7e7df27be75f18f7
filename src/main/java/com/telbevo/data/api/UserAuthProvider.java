/*
 * Dagger factory for UserAuth that combines an ApiKey provider and a Session provider. get() goes
 * through createUserAuth() to the static newUserAuth(), which asks the ApiKey provider first and
 * the Session provider second, then passes both to the UserAuth constructor; nothing is cached
 * here, so each get() builds a new UserAuth.
 */
package com.telbevo.data.api;

public final class UserAuthProvider implements dagger.internal.Factory<UserAuth> {
  private final javax.inject.Provider<UserAuth.ApiKey> apiKeyProvider;
  private final javax.inject.Provider<UserAuth.Session> sessionProvider;

  public UserAuthProvider(javax.inject.Provider<UserAuth.ApiKey> apiKeyProvider, javax.inject.Provider<UserAuth.Session> sessionProvider) {
    this.apiKeyProvider = apiKeyProvider;
    this.sessionProvider = sessionProvider;
  }

  public static UserAuth newUserAuth(javax.inject.Provider<UserAuth.ApiKey> apiKeyProvider, javax.inject.Provider<UserAuth.Session> sessionProvider) {
    return new UserAuth(apiKeyProvider.get(), sessionProvider.get());
  }
  
  public static UserAuthProvider create(javax.inject.Provider<UserAuth.ApiKey> apiKeyProvider, javax.inject.Provider<UserAuth.Session> sessionProvider) {
    return new UserAuthProvider(apiKeyProvider, sessionProvider);
  }

  public UserAuth createUserAuth() {
    return newUserAuth(apiKeyProvider, sessionProvider);
  }

  @Override
  public UserAuth get() {
      return createUserAuth();
  }
}
