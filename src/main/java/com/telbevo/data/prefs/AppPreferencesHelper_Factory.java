/*
 * Builds AppPreferencesHelper for Dagger from a Context provider and a String provider that
 * supplies the preferences file name.
 */
package com.telbevo.data.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesHelper_Factory implements Factory<AppPreferencesHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  public AppPreferencesHelper_Factory(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public AppPreferencesHelper get() {
    // Each call resolves both providers again and constructs a new helper, so this factory does
    // not cache an instance.
    return newInstance(contextProvider, nameProvider);
  }

  public static AppPreferencesHelper_Factory create(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    return new AppPreferencesHelper_Factory(contextProvider, nameProvider);
  }

  public static AppPreferencesHelper newInstance(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    return new AppPreferencesHelper(contextProvider.get(), nameProvider.get());
  }
}
