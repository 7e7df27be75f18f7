package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Supplies a CompositeDisposable from ScreenModule.createHelper(). The module is called again on
 * every get(), and no instance is kept here.
 */
public final class AppServiceFactory implements Factory<CompositeDisposable>
{
  private final ScreenModule module;
  
  public AppServiceFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  public static AppServiceFactory create(ScreenModule paramScreenModule)
  {
    return new AppServiceFactory(paramScreenModule);
  }
  
  public static CompositeDisposable provideAppService(ScreenModule paramScreenModule)
  {
    return provideNonNullAppService(paramScreenModule);
  }
  
  /**
   * A null from createHelper() surfaces here as a NullPointerException rather than being injected.
   */
  public static CompositeDisposable provideNonNullAppService(ScreenModule paramScreenModule)
  {
    return Preconditions.checkNotNull(paramScreenModule.createHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public CompositeDisposable get()
  {
    return provideAppService(this.module);
  }
}
