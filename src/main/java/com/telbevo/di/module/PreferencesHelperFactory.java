/*
 * Exposes AppPreferencesHelper under the PreferencesHelper interface, the type
 * AppModule.provideApiHeader reads the user id and token from. get() pulls an instance from
 * sourceProvider and routes it through AppModule.providePreferencesHelper, which returns it, then
 * fails on null.
 */
package com.telbevo.di.module;

import com.telbevo.data.prefs.AppPreferencesHelper;
import com.telbevo.data.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  /**
   * Asked on each get(); nothing is kept here.
   */
  private final Provider<AppPreferencesHelper> sourceProvider;

  public PreferencesHelperFactory(AppModule module, Provider<AppPreferencesHelper> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * Because the module returns its argument, a null result means source was null.
   */
  public static PreferencesHelper providePreferencesHelper(
      AppModule instance, AppPreferencesHelper source) {
    return Preconditions.checkNotNull(
        instance.providePreferencesHelper(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferencesHelper providePreferencesHelperInstance(
      AppModule instance, Provider<AppPreferencesHelper> sourceProvider) {
    return providePreferencesHelper(instance, sourceProvider.get());
  }

  @Override
  public PreferencesHelper get() {
    return providePreferencesHelperInstance(module, sourceProvider);
  }

  public static PreferencesHelperFactory create(
      AppModule module, Provider<AppPreferencesHelper> sourceProvider) {
    return new PreferencesHelperFactory(module, sourceProvider);
  }
}
