/*
 * Provides the offline video player's presenter. get() asks the stored provider for an
 * OfflineVideoPlayerPresenterImpl, passes it to ScreenModule.bindOfflineVideoPlayerPresenter and
 * returns the result as OfflineVideoPlayerPresenter once it has passed a null check. The static
 * overloads accept either the provider or a ready implementation, and the provider form simply
 * unwraps and delegates. Because no result is stored, each get() call repeats both steps.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerPresenter;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerPresenterImpl;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OfflinePlayerPresenterFactory implements Factory<OfflineVideoPlayerPresenter<OfflineVideoPlayerView>>
{
  private final ScreenModule module;
  /**
   * Source of the concrete implementation handed to the module; it is read once per get().
   */
  private final Provider<OfflineVideoPlayerPresenterImpl<OfflineVideoPlayerView>> providerProvider;
  
  public OfflinePlayerPresenterFactory(ScreenModule paramScreenModule, Provider<OfflineVideoPlayerPresenterImpl<OfflineVideoPlayerView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static OfflinePlayerPresenterFactory create(ScreenModule paramScreenModule, Provider<OfflineVideoPlayerPresenterImpl<OfflineVideoPlayerView>> paramProvider)
  {
    return new OfflinePlayerPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static OfflineVideoPlayerPresenter<OfflineVideoPlayerView> provideOfflinePlayerPresenter(ScreenModule paramScreenModule, OfflineVideoPlayerPresenterImpl<OfflineVideoPlayerView> paramOfflineVideoPlayerPresenterImpl)
  {
    // A null from bindOfflineVideoPlayerPresenter raises NullPointerException with the quoted
    // message instead of reaching the player screen.
    return Preconditions.checkNotNull(paramScreenModule.bindOfflineVideoPlayerPresenter(paramOfflineVideoPlayerPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Unwraps the provider before the module is touched, so a provider failure stops here.
   */
  public static OfflineVideoPlayerPresenter<OfflineVideoPlayerView> provideOfflinePlayerPresenter(ScreenModule paramScreenModule, Provider<OfflineVideoPlayerPresenterImpl<OfflineVideoPlayerView>> paramProvider)
  {
    return provideOfflinePlayerPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public OfflineVideoPlayerPresenter<OfflineVideoPlayerView> get()
  {
    return provideOfflinePlayerPresenter(this.module, this.providerProvider);
  }
}
