package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenter;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenterImpl;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeView;

public final class UpgradePresenterFactory implements dagger.internal.Factory<UpgradePresenter<UpgradeView>> {
  private final ScreenModule module;

  private final javax.inject.Provider<UpgradePresenterImpl<UpgradeView>> presenterProvider;

  /**
   * Stores both arguments without checks. A null module or provider only fails once get() is
   * called.
   */
  public UpgradePresenterFactory(ScreenModule module,
      javax.inject.Provider<UpgradePresenterImpl<UpgradeView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns module.bindUpgradePresenter(presenter), passed through dagger.internal.Preconditions.checkNotNull with the null
   * message, so this factory relies on that module method's exact signature.
   */
  public static UpgradePresenter<UpgradeView> providePresenter(ScreenModule module,
      UpgradePresenterImpl<UpgradeView> presenter) {

    return dagger.internal.Preconditions.checkNotNull(module.bindUpgradePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpgradePresenter<UpgradeView> providePresenterFromProvider(ScreenModule module,
      javax.inject.Provider<UpgradePresenterImpl<UpgradeView>> presenterProvider) {

    // presenterProvider.get() runs again on every call. Instance sharing across get() calls
    // therefore depends entirely on the provider.
    return providePresenter(module, presenterProvider.get());
  }

  public static UpgradePresenterFactory create(ScreenModule module,
      javax.inject.Provider<UpgradePresenterImpl<UpgradeView>> presenterProvider) {

    return new UpgradePresenterFactory(module, presenterProvider);
  }

  public UpgradePresenter<UpgradeView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

}
