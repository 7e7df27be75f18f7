/*
 * Supplies the main dashboard presenter. Each get() resolves a MainPresenterImpl from the
 * provider, routes it through ScreenModule.bindMainPresenter and returns it as MainPresenter after
 * a null check. The static overloads can be used without an instance when the module and either
 * the presenter or the provider are at hand.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.main.MainPresenter;
import com.telbevo.ui.dashboard.main.MainPresenterImpl;
import com.telbevo.ui.dashboard.main.MainView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter<MainView>>
{
  private final ScreenModule module;
  /**
   * Provider of MainPresenterImpl; it is queried once per get() call.
   */
  private final Provider<MainPresenterImpl<MainView>> providerProvider;
  
  public MainPresenterFactory(ScreenModule paramScreenModule, Provider<MainPresenterImpl<MainView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static MainPresenterFactory create(ScreenModule paramScreenModule, Provider<MainPresenterImpl<MainView>> paramProvider)
  {
    return new MainPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static MainPresenter<MainView> provideMainPresenter(ScreenModule paramScreenModule, MainPresenterImpl<MainView> paramMainPresenterImpl)
  {
    // A null result from the bind method raises NullPointerException here.
    return Preconditions.checkNotNull(paramScreenModule.bindMainPresenter(paramMainPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static MainPresenter<MainView> provideMainPresenter(ScreenModule paramScreenModule, Provider<MainPresenterImpl<MainView>> paramProvider)
  {
    return provideMainPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public MainPresenter<MainView> get()
  {
    return provideMainPresenter(this.module, this.providerProvider);
  }
}
