/*
 * Exposes DbStore as a DbHelper. get() pulls a DbStore from sourceProvider and routes it through
 * AppModule.provideDbHelper, which returns it unchanged, then rejects null.
 */
package com.telbevo.di.module;

import com.telbevo.data.db.DbHelper;
import com.telbevo.data.db.DbStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbHelperFactory implements Factory<DbHelper> {
  private final AppModule module;

  /**
   * Queried on each get(); this factory stores no result.
   */
  private final Provider<DbStore> sourceProvider;

  public DbHelperFactory(AppModule module, Provider<DbStore> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static DbHelper provideDbHelper(AppModule instance, DbStore source) {
    return Preconditions.checkNotNull(
        instance.provideDbHelper(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The provider is resolved before the module method runs, so any failure in building DbStore
   * surfaces here.
   */
  public static DbHelper provideDbHelperInstance(AppModule instance, Provider<DbStore> sourceProvider) {
    return provideDbHelper(instance, sourceProvider.get());
  }

  @Override
  public DbHelper get() {
    return provideDbHelperInstance(module, sourceProvider);
  }

  public static DbHelperFactory create(AppModule module, Provider<DbStore> sourceProvider) {
    return new DbHelperFactory(module, sourceProvider);
  }
}
