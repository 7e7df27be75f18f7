/*
 * Provides the downloads screen's presenter. Each get() fetches a DownloadsPresenterImpl from the
 * stored provider and returns whatever ScreenModule.bindDownloadsPresenter makes of it, typed as
 * DownloadsPresenter. The static overloads accept either the provider or an implementation that is
 * already built, and both reach the same non-null check.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.downloads.DownloadsPresenter;
import com.telbevo.ui.dashboard.downloads.DownloadsPresenterImpl;
import com.telbevo.ui.dashboard.downloads.DownloadsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DownloadsPresenterFactory implements Factory<DownloadsPresenter<DownloadsView>>
{
  private final ScreenModule module;
  private final Provider<DownloadsPresenterImpl<DownloadsView>> providerProvider;
  
  public DownloadsPresenterFactory(ScreenModule paramScreenModule, Provider<DownloadsPresenterImpl<DownloadsView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  /**
   * Static creation path, equivalent to calling the constructor with the same two arguments.
   */
  public static DownloadsPresenterFactory create(ScreenModule paramScreenModule, Provider<DownloadsPresenterImpl<DownloadsView>> paramProvider)
  {
    return new DownloadsPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static DownloadsPresenter<DownloadsView> provideDownloadsPresenter(ScreenModule paramScreenModule, DownloadsPresenterImpl<DownloadsView> paramDownloadsPresenterImpl)
  {
    // Rejects a null bind result with NullPointerException rather than passing it on to the
    // screen.
    return Preconditions.checkNotNull(paramScreenModule.bindDownloadsPresenter(paramDownloadsPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static DownloadsPresenter<DownloadsView> provideDownloadsPresenter(ScreenModule paramScreenModule, Provider<DownloadsPresenterImpl<DownloadsView>> paramProvider)
  {
    return provideDownloadsPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public DownloadsPresenter<DownloadsView> get()
  {
    return provideDownloadsPresenter(this.module, this.providerProvider);
  }
}
