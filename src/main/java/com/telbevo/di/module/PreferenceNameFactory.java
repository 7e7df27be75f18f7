/*
 * Supplies the preferences file name string from AppModule.providePreferenceName, null-checked.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceNameFactory implements Factory<String> {
  private final AppModule module;

  public PreferenceNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePreferenceName(module);
  }

  /**
   * Equivalent to the constructor; both bind the factory to one module.
   */
  public static PreferenceNameFactory create(AppModule module) {
    return new PreferenceNameFactory(module);
  }

  /** Proxies {@link AppModule#providePreferenceName()}. */
  public static String providePreferenceName(AppModule instance) {
    return providePreferenceNameChecked(instance);
  }

  /**
   * The module returns a fixed literal, so the check never fires for it and each call yields an
   * equal string.
   */
  public static String providePreferenceNameChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providePreferenceName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
