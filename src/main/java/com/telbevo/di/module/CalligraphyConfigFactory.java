/*
 * Supplies the font configuration from AppModule.provideCalligraphyConfig, null-checking it.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class CalligraphyConfigFactory implements Factory<CalligraphyConfig> {
  private final AppModule module;

  public CalligraphyConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CalligraphyConfig get() {
    // The module builds a new config per call and this factory keeps none, so each get() returns a
    // separately built object with the same settings.
    return provideCalligraphyConfig(module);
  }

  public static CalligraphyConfigFactory create(AppModule module) {
    return new CalligraphyConfigFactory(module);
  }

  /** Proxies {@link AppModule#provideCalligraphyConfig()}. */
  public static CalligraphyConfig provideCalligraphyConfig(AppModule instance) {
    return provideCalligraphyConfigChecked(instance);
  }

  /**
   * Throws a NullPointerException with the message if the module returns null.
   */
  public static CalligraphyConfig provideCalligraphyConfigChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCalligraphyConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
