/*
 * Builds the request session passed to API calls from the API key and the stored preferences.
 * get() resolves both providers, hands the values to AppModule.provideApiHeader, and throws if
 * that returns null. Nothing is cached here, so each get() reflects the preferences as they stand
 * at that moment.
 */
package com.telbevo.di.module;

import com.telbevo.data.api.UserAuth;
import com.telbevo.data.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiHeaderFactory implements Factory<UserAuth.Session> {
  private final AppModule module;

  /**
   * Supplies the key string; which String binding feeds it is chosen by whoever builds this
   * factory.
   */
  private final Provider<String> apiKeyProvider;

  private final Provider<PreferencesHelper> preferencesProvider;

  public ApiHeaderFactory(
      AppModule module,
      Provider<String> apiKeyProvider,
      Provider<PreferencesHelper> preferencesProvider) {
    this.module = module;
    this.apiKeyProvider = apiKeyProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserAuth.Session get() {
    return provideApiHeaderInstance(module, apiKeyProvider, preferencesProvider);
  }

  public static ApiHeaderFactory create(
      AppModule module,
      Provider<String> apiKeyProvider,
      Provider<PreferencesHelper> preferencesProvider) {
    return new ApiHeaderFactory(module, apiKeyProvider, preferencesProvider);
  }

  /** Proxies {@link AppModule#provideApiHeader(String, PreferencesHelper)}. */
  public static UserAuth.Session provideApiHeader(
      AppModule instance, String apiKey, PreferencesHelper preferencesHelper) {
    return Preconditions.checkNotNull(
        instance.provideApiHeader(apiKey, preferencesHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates arguments left to right, so the key provider is asked before the preferences
   * provider.
   */
  public static UserAuth.Session provideApiHeaderInstance(
      AppModule instance,
      Provider<String> apiKeyProvider,
      Provider<PreferencesHelper> preferencesProvider) {
    return provideApiHeader(instance, apiKeyProvider.get(), preferencesProvider.get());
  }
}
