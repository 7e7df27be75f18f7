package com.telbevo.di.module;

import com.telbevo.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SchedulerProvider from ScreenModule.createSchedulerProvider(). The module is called on every
 * get(), and nothing is stored here.
 */
public final class SchedulerProviderFactory implements Factory<SchedulerProvider>
{
  private final ScreenModule module;
  
  public SchedulerProviderFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  public static SchedulerProviderFactory create(ScreenModule paramScreenModule)
  {
    return new SchedulerProviderFactory(paramScreenModule);
  }
  
  public static SchedulerProvider provideSchedulerProvider(ScreenModule paramScreenModule)
  {
    return provideNonNullSchedulerProvider(paramScreenModule);
  }
  
  /**
   * A null from createSchedulerProvider() is rejected with NullPointerException rather than passed to injected
   * classes.
   */
  public static SchedulerProvider provideNonNullSchedulerProvider(ScreenModule paramScreenModule)
  {
    return Preconditions.checkNotNull(paramScreenModule.createSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public SchedulerProvider get()
  {
    return provideSchedulerProvider(this.module);
  }
}
