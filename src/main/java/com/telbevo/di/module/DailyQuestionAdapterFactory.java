/*
 * Supplies the daily-question list adapter by calling ScreenModule.createDailyQuestionAdapter on
 * each get() call and rejecting a null result with a NullPointerException. No other dependency is
 * needed, so the factory holds only the module.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionRecyclerAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DailyQuestionAdapterFactory implements Factory<DailyQuestionRecyclerAdapter>
{
  private ScreenModule module;
  
  public DailyQuestionAdapterFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  public static DailyQuestionAdapterFactory create(ScreenModule paramScreenModule)
  {
    return new DailyQuestionAdapterFactory(paramScreenModule);
  }
  
  /**
   * Thin entry point that adds nothing beyond the non-null variant it forwards to.
   */
  public static DailyQuestionRecyclerAdapter provideDailyQuestionAdapter(ScreenModule paramScreenModule)
  {
    return provideNonNullDailyQuestionAdapter(paramScreenModule);
  }
  
  public static DailyQuestionRecyclerAdapter provideNonNullDailyQuestionAdapter(ScreenModule paramScreenModule)
  {
    return Preconditions.checkNotNull(paramScreenModule.createDailyQuestionAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public DailyQuestionRecyclerAdapter get()
  {
    return provideDailyQuestionAdapter(this.module);
  }
}
