/*
 * Supplies the application Context by calling AppModule.provideContext, which returns the stored
 * Application, and rejects null.
 */
package com.telbevo.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public ApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // No caching here; each call asks the module, which returns the same stored object.
    return provideContext(module);
  }

  public static ApplicationContextFactory create(AppModule module) {
    return new ApplicationContextFactory(module);
  }

  /** Proxies {@link AppModule#provideContext()}. */
  public static Context provideContext(AppModule instance) {
    return provideContextChecked(instance);
  }

  /**
   * Only throws if the module was built with a null application, and then carries the stated
   * message.
   */
  public static Context provideContextChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
