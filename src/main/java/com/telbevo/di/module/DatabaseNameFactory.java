/*
 * Supplies the database file name string from AppModule.provideDatabaseName, null-checked.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseNameFactory implements Factory<String> {
  private final AppModule module;

  public DatabaseNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Goes through the static methods so the null check is shared with direct callers.
    return provideDatabaseName(module);
  }

  public static DatabaseNameFactory create(AppModule module) {
    return new DatabaseNameFactory(module);
  }

  /** Proxies {@link AppModule#provideDatabaseName()}. */
  public static String provideDatabaseName(AppModule instance) {
    return provideDatabaseNameChecked(instance);
  }

  /**
   * The module returns a fixed literal, so each call yields an equal string.
   */
  public static String provideDatabaseNameChecked(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
