/*
 * Provides the login screen's presenter. get() takes a LoginPresenter from the provider and
 * returns the result of ScreenModule.bindLoginPresenter, typed as LoginMvpPresenter and checked
 * against null. No instance is stored, so repeated get() calls each go back to the provider.
 */
package com.telbevo.di.module;

import com.telbevo.ui.login.LoginMvpPresenter;
import com.telbevo.ui.login.LoginMvpView;
import com.telbevo.ui.login.LoginPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginMvpPresenter<LoginMvpView>>
{
  private final ScreenModule module;
  /**
   * Source of the concrete LoginPresenter passed to the module.
   */
  private final Provider<LoginPresenter<LoginMvpView>> providerProvider;
  
  public LoginPresenterFactory(ScreenModule paramScreenModule, Provider<LoginPresenter<LoginMvpView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static LoginPresenterFactory create(ScreenModule paramScreenModule, Provider<LoginPresenter<LoginMvpView>> paramProvider)
  {
    return new LoginPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static LoginMvpPresenter<LoginMvpView> provideLoginPresenter(ScreenModule paramScreenModule, LoginPresenter<LoginMvpView> paramLoginPresenter)
  {
    // A null from bindLoginPresenter turns into NullPointerException with the quoted message.
    return Preconditions.checkNotNull(paramScreenModule.bindLoginPresenter(paramLoginPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Provider-taking form used by get(); it unwraps the provider and delegates.
   */
  public static LoginMvpPresenter<LoginMvpView> provideLoginPresenter(ScreenModule paramScreenModule, Provider<LoginPresenter<LoginMvpView>> paramProvider)
  {
    return provideLoginPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public LoginMvpPresenter<LoginMvpView> get()
  {
    return provideLoginPresenter(this.module, this.providerProvider);
  }
}
