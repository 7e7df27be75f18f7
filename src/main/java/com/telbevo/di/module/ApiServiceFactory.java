/*
 * Exposes the concrete ApiServiceImpl under the ApiService interface. get() fetches an
 * implementation from sourceProvider and passes it to AppModule.provideApiService, which returns
 * its argument unchanged, then rejects null.
 */
package com.telbevo.di.module;

import com.telbevo.data.api.ApiService;
import com.telbevo.data.api.ApiServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  /**
   * Source of the implementation; the factory asks it on every get() and keeps nothing.
   */
  private final Provider<ApiServiceImpl> sourceProvider;

  public ApiServiceFactory(AppModule module, Provider<ApiServiceImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  /**
   * With the module returning its input, this only throws if source itself is null.
   */
  public static ApiService provideApiService(AppModule instance, ApiServiceImpl source) {
    return Preconditions.checkNotNull(
        instance.provideApiService(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiService provideApiServiceInstance(
      AppModule instance, Provider<ApiServiceImpl> sourceProvider) {
    return provideApiService(instance, sourceProvider.get());
  }

  @Override
  public ApiService get() {
    return provideApiServiceInstance(module, sourceProvider);
  }

  public static ApiServiceFactory create(AppModule module, Provider<ApiServiceImpl> sourceProvider) {
    return new ApiServiceFactory(module, sourceProvider);
  }
}
