package com.telbevo.data.api;

/**
 * Not cached: every get() builds a new UserAuth and asks both providers again.
 */
public final class UserAuthProvider implements dagger.internal.Factory<UserAuth> {
  private final javax.inject.Provider<UserAuth.ApiKey> apiKeyProvider;
  private final javax.inject.Provider<UserAuth.Session> sessionProvider;

  public UserAuthProvider(javax.inject.Provider<UserAuth.ApiKey> apiKeyProvider, javax.inject.Provider<UserAuth.Session> sessionProvider) {
    this.apiKeyProvider = apiKeyProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * The API key is fetched before the session, in argument order.
   */
  public static UserAuth newUserAuth(javax.inject.Provider<UserAuth.ApiKey> provider1, javax.inject.Provider<UserAuth.Session> provider2) {
    return new UserAuth(provider1.get(), provider2.get());
  }
  
  public static UserAuthProvider create(javax.inject.Provider<UserAuth.ApiKey> provider1, javax.inject.Provider<UserAuth.Session> provider2) {
    return new UserAuthProvider(provider1, provider2);
  }

  public UserAuth createUserAuth() {
    return newUserAuth(apiKeyProvider, sessionProvider);
  }

  @Override
  public UserAuth get() {
      return createUserAuth();
  }
}
