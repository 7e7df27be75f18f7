/*
 * Turns a DailyQuestionPresenterImpl from the injected provider into the DailyQuestionPresenter
 * interface by passing it through ScreenModule.bindDailyQuestionPresenter. get() delegates to the
 * provider-taking static overload. That overload resolves the provider and calls the
 * instance-taking overload, where the null check lives. No instance is kept, so each get() repeats
 * the whole chain.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionPresenter;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionPresenterImpl;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DailyQuestionPresenterFactory implements Factory<DailyQuestionPresenter<DailyQuestionView>>
{
  private final ScreenModule module;
  /**
   * Provider of the concrete implementation; whether it returns a fresh or a shared object is
   * decided by the provider, not here.
   */
  private final Provider<DailyQuestionPresenterImpl<DailyQuestionView>> providerProvider;
  
  public DailyQuestionPresenterFactory(ScreenModule paramScreenModule, Provider<DailyQuestionPresenterImpl<DailyQuestionView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static DailyQuestionPresenterFactory create(ScreenModule paramScreenModule, Provider<DailyQuestionPresenterImpl<DailyQuestionView>> paramProvider)
  {
    return new DailyQuestionPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static DailyQuestionPresenter<DailyQuestionView> provideDailyQuestionPresenter(ScreenModule paramScreenModule, DailyQuestionPresenterImpl<DailyQuestionView> paramDailyQuestionPresenterImpl)
  {
    // A null from the module's bind method aborts with NullPointerException and the quoted
    // message.
    return Preconditions.checkNotNull(paramScreenModule.bindDailyQuestionPresenter(paramDailyQuestionPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static DailyQuestionPresenter<DailyQuestionView> provideDailyQuestionPresenter(ScreenModule paramScreenModule, Provider<DailyQuestionPresenterImpl<DailyQuestionView>> paramProvider)
  {
    return provideDailyQuestionPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public DailyQuestionPresenter<DailyQuestionView> get()
  {
    return provideDailyQuestionPresenter(this.module, this.providerProvider);
  }
}
