/*
 * Exposes AppDataManager under the DataManager interface. get() takes an instance from
 * sourceProvider and passes it through AppModule.provideDataManager, which returns its argument,
 * then fails on null.
 */
package com.telbevo.di.module;

import com.telbevo.data.AppDataManager;
import com.telbevo.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  /**
   * Asked on every get(); whether one shared manager results depends on this provider.
   */
  private final Provider<AppDataManager> sourceProvider;

  public DataManagerFactory(AppModule module, Provider<AppDataManager> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * Since the module hands back its input, a null here can only come from source.
   */
  public static DataManager provideDataManager(AppModule instance, AppDataManager source) {
    return Preconditions.checkNotNull(
        instance.provideDataManager(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataManager provideDataManagerInstance(
      AppModule instance, Provider<AppDataManager> sourceProvider) {
    return provideDataManager(instance, sourceProvider.get());
  }

  @Override
  public DataManager get() {
    return provideDataManagerInstance(module, sourceProvider);
  }

  public static DataManagerFactory create(AppModule module, Provider<AppDataManager> sourceProvider) {
    return new DataManagerFactory(module, sourceProvider);
  }
}
