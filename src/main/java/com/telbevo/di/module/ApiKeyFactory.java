/*
 * Provides the API key string from AppModule.provideApiKey, rejecting null.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiKeyFactory implements Factory<String> {
  private final AppModule module;

  public ApiKeyFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideApiKey(module);
  }

  /**
   * Static factory used in place of the constructor; both give a factory bound to the same module.
   */
  public static ApiKeyFactory create(AppModule module) {
    return new ApiKeyFactory(module);
  }

  /** Proxies {@link AppModule#provideApiKey()}. */
  public static String provideApiKey(AppModule instance) {
    return provideApiKeyChecked(instance);
  }

  /**
   * The module returns a fixed literal, so every call yields an equal string.
   */
  public static String provideApiKeyChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
