/*
 * Exposes the drawer presenter as the DrawerPresenter interface. get() takes a DrawerPresenterImpl
 * from the provider, passes it through ScreenModule.bindDrawerPresenter and null-checks the
 * result. The provider is resolved on every call, since this factory keeps no instance of its own.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.drawer.DrawerPresenter;
import com.telbevo.ui.dashboard.drawer.DrawerPresenterImpl;
import com.telbevo.ui.dashboard.drawer.DrawerView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DrawerPresenterFactory implements Factory<DrawerPresenter<DrawerView>>
{
  private final ScreenModule module;
  /**
   * Supplies the concrete DrawerPresenterImpl that is handed to the module's bind method.
   */
  private final Provider<DrawerPresenterImpl<DrawerView>> providerProvider;
  
  public DrawerPresenterFactory(ScreenModule paramScreenModule, Provider<DrawerPresenterImpl<DrawerView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static DrawerPresenterFactory create(ScreenModule paramScreenModule, Provider<DrawerPresenterImpl<DrawerView>> paramProvider)
  {
    return new DrawerPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static DrawerPresenter<DrawerView> provideDrawerPresenter(ScreenModule paramScreenModule, DrawerPresenterImpl<DrawerView> paramDrawerPresenterImpl)
  {
    // Throws NullPointerException with the quoted message if bindDrawerPresenter yields null.
    return Preconditions.checkNotNull(paramScreenModule.bindDrawerPresenter(paramDrawerPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Calls the provider's get() before the module, so a provider failure stops the chain before
   * binding.
   */
  public static DrawerPresenter<DrawerView> provideDrawerPresenter(ScreenModule paramScreenModule, Provider<DrawerPresenterImpl<DrawerView>> paramProvider)
  {
    return provideDrawerPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public DrawerPresenter<DrawerView> get()
  {
    return provideDrawerPresenter(this.module, this.providerProvider);
  }
}
