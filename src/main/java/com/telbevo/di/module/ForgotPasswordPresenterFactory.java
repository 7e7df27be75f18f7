/*
 * Supplies the forgot-password screen with a ForgotPasswordMvpPresenter. get() obtains a
 * ForgotPasswordPresenter from the injected provider, hands it to
 * ScreenModule.bindForgotPasswordPresenter and returns the interface-typed result after a null
 * check. The two static overloads form a chain, provider first and concrete presenter second, so
 * code that already holds a presenter can skip the provider. Each get() call runs the chain anew.
 */
package com.telbevo.di.module;

import com.telbevo.ui.login.forgotpassword.ForgotPasswordMvpPresenter;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordMvpView;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ForgotPasswordPresenterFactory implements Factory<ForgotPasswordMvpPresenter<ForgotPasswordMvpView>>
{
  private final ScreenModule module;
  /**
   * Source of the concrete presenter; it is queried once per get().
   */
  private final Provider<ForgotPasswordPresenter<ForgotPasswordMvpView>> providerProvider;
  
  public ForgotPasswordPresenterFactory(ScreenModule paramScreenModule, Provider<ForgotPasswordPresenter<ForgotPasswordMvpView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static ForgotPasswordPresenterFactory create(ScreenModule paramScreenModule, Provider<ForgotPasswordPresenter<ForgotPasswordMvpView>> paramProvider)
  {
    return new ForgotPasswordPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static ForgotPasswordMvpPresenter<ForgotPasswordMvpView> provideForgotPasswordPresenter(ScreenModule paramScreenModule, ForgotPasswordPresenter<ForgotPasswordMvpView> paramForgotPasswordPresenter)
  {
    // A null from the bind method becomes a NullPointerException carrying the quoted message, so
    // injection fails at this point instead of later.
    return Preconditions.checkNotNull(paramScreenModule.bindForgotPasswordPresenter(paramForgotPasswordPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ForgotPasswordMvpPresenter<ForgotPasswordMvpView> provideForgotPasswordPresenter(ScreenModule paramScreenModule, Provider<ForgotPasswordPresenter<ForgotPasswordMvpView>> paramProvider)
  {
    return provideForgotPasswordPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public ForgotPasswordMvpPresenter<ForgotPasswordMvpView> get()
  {
    return provideForgotPasswordPresenter(this.module, this.providerProvider);
  }
}
