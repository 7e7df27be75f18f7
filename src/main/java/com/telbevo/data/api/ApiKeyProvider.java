/*
 * Dagger factory that wraps the String from an injected provider in a new UserAuth.ApiKey. get()
 * calls createApiKey(), which calls the static newApiKey(); the string is fetched again on every
 * get() and nothing is cached here.
 */
package com.telbevo.data.api;

public final class ApiKeyProvider implements dagger.internal.Factory<UserAuth.ApiKey> {
  private final javax.inject.Provider<String> valueProvider;

  public ApiKeyProvider(javax.inject.Provider<String> valueProvider) {
    this.valueProvider = valueProvider;
  }

  public static UserAuth.ApiKey newApiKey(javax.inject.Provider<String> valueProvider) {
    return new UserAuth.ApiKey(valueProvider.get());
  }
  
  public static ApiKeyProvider create(javax.inject.Provider<String> valueProvider) {
    return new ApiKeyProvider(valueProvider);
  }

  public UserAuth.ApiKey createApiKey() {
    return newApiKey(valueProvider);
  }

  @Override
  public UserAuth.ApiKey get() {
      return createApiKey();
  }
}
