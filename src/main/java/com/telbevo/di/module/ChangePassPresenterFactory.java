/*
 * Supplies the change-password screen with its presenter through a Dagger Factory. get() pulls a
 * ChangePasswordPresenter from the injected provider and hands it to
 * ScreenModule.bindChangePasswordPresenter, which returns it typed as the
 * ChangePasswordMvpPresenter interface. The static overloads accept either a provider or a ready
 * presenter, and both end in the same null check. Nothing is cached here, so every get() call asks
 * the provider again and binds again.
 */
package com.telbevo.di.module;

import com.telbevo.ui.signup.changepass.ChangePasswordMvpPresenter;
import com.telbevo.ui.signup.changepass.ChangePasswordMvpView;
import com.telbevo.ui.signup.changepass.ChangePasswordPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChangePassPresenterFactory implements Factory<ChangePasswordMvpPresenter<ChangePasswordMvpView>>
{
  /**
   * The module whose bind method does the interface mapping; it is held for the factory's
   * lifetime.
   */
  private final ScreenModule module;
  /**
   * Source of the concrete presenter; it is consulted once per get() call.
   */
  private final Provider<ChangePasswordPresenter<ChangePasswordMvpView>> providerProvider;
  
  public ChangePassPresenterFactory(ScreenModule paramScreenModule, Provider<ChangePasswordPresenter<ChangePasswordMvpView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static ChangePassPresenterFactory create(ScreenModule paramScreenModule, Provider<ChangePasswordPresenter<ChangePasswordMvpView>> paramProvider)
  {
    return new ChangePassPresenterFactory(paramScreenModule, paramProvider);
  }
  
  /**
   * Throws NullPointerException with the quoted message if the module's bind method returns null,
   * so callers never receive a null presenter.
   */
  public static ChangePasswordMvpPresenter<ChangePasswordMvpView> provideChangePassPresenter(ScreenModule paramScreenModule, ChangePasswordPresenter<ChangePasswordMvpView> paramChangePasswordPresenter)
  {
    return Preconditions.checkNotNull(paramScreenModule.bindChangePasswordPresenter(paramChangePasswordPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Resolves the provider first and then delegates, so a failure inside the provider surfaces
   * before the module is called.
   */
  public static ChangePasswordMvpPresenter<ChangePasswordMvpView> provideChangePassPresenter(ScreenModule paramScreenModule, Provider<ChangePasswordPresenter<ChangePasswordMvpView>> paramProvider)
  {
    return provideChangePassPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public ChangePasswordMvpPresenter<ChangePasswordMvpView> get()
  {
    return provideChangePassPresenter(this.module, this.providerProvider);
  }
}
