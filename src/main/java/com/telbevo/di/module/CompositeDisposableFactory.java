package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Supplies a CompositeDisposable from ScreenModule.createCompositeDisposable(). The module is called again on
 * every get(), and no instance is kept here.
 */
public final class CompositeDisposableFactory implements Factory<CompositeDisposable>
{
  private final ScreenModule module;
  
  public CompositeDisposableFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  public static CompositeDisposableFactory create(ScreenModule paramScreenModule)
  {
    return new CompositeDisposableFactory(paramScreenModule);
  }
  
  public static CompositeDisposable provideCompositeDisposable(ScreenModule paramScreenModule)
  {
    return provideNonNullCompositeDisposable(paramScreenModule);
  }
  
  /**
   * A null from createCompositeDisposable() surfaces here as a NullPointerException rather than being injected.
   */
  public static CompositeDisposable provideNonNullCompositeDisposable(ScreenModule paramScreenModule)
  {
    return Preconditions.checkNotNull(paramScreenModule.createCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public CompositeDisposable get()
  {
    return provideCompositeDisposable(this.module);
  }
}
