/*
 * Exposes the dashboard menu presenter as MenuMvpPresenter. get() fetches a MenuPresenterImpl from
 * the injected provider, passes it to ScreenModule.bindMenuPresenter and null-checks what comes
 * back. The provider-taking overload resolves the provider, and the instance-taking overload does
 * the binding and the check.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.MenuMvpPresenter;
import com.telbevo.ui.dashboard.menu.MenuMvpView;
import com.telbevo.ui.dashboard.menu.MenuPresenterImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MenuPresenterFactory implements Factory<MenuMvpPresenter<MenuMvpView>>
{
  private final ScreenModule module;
  /**
   * Supplies MenuPresenterImpl; nothing in this factory caches its result.
   */
  private final Provider<MenuPresenterImpl<MenuMvpView>> providerProvider;
  
  public MenuPresenterFactory(ScreenModule paramScreenModule, Provider<MenuPresenterImpl<MenuMvpView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static MenuPresenterFactory create(ScreenModule paramScreenModule, Provider<MenuPresenterImpl<MenuMvpView>> paramProvider)
  {
    return new MenuPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static MenuMvpPresenter<MenuMvpView> provideMenuPresenter(ScreenModule paramScreenModule, MenuPresenterImpl<MenuMvpView> paramMenuPresenterImpl)
  {
    // Any null from bindMenuPresenter fails with NullPointerException and the quoted message.
    return Preconditions.checkNotNull(paramScreenModule.bindMenuPresenter(paramMenuPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static MenuMvpPresenter<MenuMvpView> provideMenuPresenter(ScreenModule paramScreenModule, Provider<MenuPresenterImpl<MenuMvpView>> paramProvider)
  {
    return provideMenuPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public MenuMvpPresenter<MenuMvpView> get()
  {
    return provideMenuPresenter(this.module, this.providerProvider);
  }
}
