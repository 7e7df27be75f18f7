package com.telbevo.data.api;

/**
 * Not cached: every get() wraps the provider's current String in a new ApiKey.
 */
public final class ApiKeyProvider implements dagger.internal.Factory<UserAuth.ApiKey> {
  private final javax.inject.Provider<String> valueProvider;

  public ApiKeyProvider(javax.inject.Provider<String> valueProvider) {
    this.valueProvider = valueProvider;
  }

  /**
   * The String is stored as given, with no check for null.
   */
  public static UserAuth.ApiKey newApiKey(javax.inject.Provider<String> provider1) {
    return new UserAuth.ApiKey(provider1.get());
  }
  
  public static ApiKeyProvider create(javax.inject.Provider<String> provider1) {
    return new ApiKeyProvider(provider1);
  }

  public UserAuth.ApiKey createApiKey() {
    return newApiKey(valueProvider);
  }

  @Override
  public UserAuth.ApiKey get() {
      return createApiKey();
  }
}
