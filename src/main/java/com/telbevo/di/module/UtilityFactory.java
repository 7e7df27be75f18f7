package com.telbevo.di.module;

import com.telbevo.utils.rx.SchedulerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SchedulerProvider from ScreenModule.createUtils(). The module is called on every
 * get(), and nothing is stored here.
 */
public final class UtilityFactory implements Factory<SchedulerProvider>
{
  private final ScreenModule module;
  
  public UtilityFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  public static UtilityFactory create(ScreenModule paramScreenModule)
  {
    return new UtilityFactory(paramScreenModule);
  }
  
  public static SchedulerProvider provideUtility(ScreenModule paramScreenModule)
  {
    return provideNonNullUtility(paramScreenModule);
  }
  
  /**
   * A null from createUtils() is rejected with NullPointerException rather than passed to injected
   * classes.
   */
  public static SchedulerProvider provideNonNullUtility(ScreenModule paramScreenModule)
  {
    return Preconditions.checkNotNull(paramScreenModule.createUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public SchedulerProvider get()
  {
    return provideUtility(this.module);
  }
}
