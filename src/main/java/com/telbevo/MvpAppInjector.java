/*
 * Writes MvpApp's two package-private fields. DaggerAppComponent calls both setters while
 * injecting the app, passing values taken from its providers.
 */
package com.telbevo;

import com.telbevo.data.DataManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Sets the injected fields of MvpApp.
 */
public final class MvpAppInjector {
  public static void injectDataManager(MvpApp instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectCalligraphyConfig(MvpApp instance,
      CalligraphyConfig calligraphyConfig) {
    instance.calligraphyConfig = calligraphyConfig;
  }
}
