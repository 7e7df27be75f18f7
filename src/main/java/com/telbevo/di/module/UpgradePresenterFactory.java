package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenter;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenterImpl;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeView;

public final class UpgradePresenterFactory implements c.a.b_2<UpgradePresenter<UpgradeView>> {
  private final ScreenModule module;

  private final javax.a.a_2<UpgradePresenterImpl<UpgradeView>> presenterProvider;

  /**
   * Stores both arguments without checks. A null module or provider only fails once get() is
   * called.
   */
  public UpgradePresenterFactory(ScreenModule module,
      javax.a.a_2<UpgradePresenterImpl<UpgradeView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns module.bindUpgradePresenter(presenter), passed through c.a.d_2.a with the null
   * message, so this factory relies on that module method's exact signature.
   */
  public static UpgradePresenter<UpgradeView> providePresenter(ScreenModule module,
      UpgradePresenterImpl<UpgradeView> presenter) {

    return c.a.d_2.a(module.bindUpgradePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpgradePresenter<UpgradeView> providePresenterFromProvider(ScreenModule module,
      javax.a.a_2<UpgradePresenterImpl<UpgradeView>> presenterProvider) {

    // presenterProvider.b() runs again on every call. Instance sharing across get() calls
    // therefore depends entirely on the provider.
    return providePresenter(module, presenterProvider.b());
  }

  public static UpgradePresenterFactory create(ScreenModule module,
      javax.a.a_2<UpgradePresenterImpl<UpgradeView>> presenterProvider) {

    return new UpgradePresenterFactory(module, presenterProvider);
  }

  public UpgradePresenter<UpgradeView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
