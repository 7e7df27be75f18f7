package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.upgrade.UpgradeAdapter;

public final class UpgradeAdapterFactory implements c.a.b_2<UpgradeAdapter> {
  private ScreenModule module;

  /**
   * Static forwarder to createUpgradeAdapter. It can be called without constructing this factory.
   */
  public static UpgradeAdapter proxyCreateUpgradeAdapter(ScreenModule instance) {
    return createUpgradeAdapter(instance);
  }

  public static UpgradeAdapter createUpgradeAdapter(ScreenModule instance) {
    return c.a.d_2.a(instance.createUpgradeAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public UpgradeAdapter get() {
    return proxyCreateUpgradeAdapter(module);
  }

  @Override
  public Object b() {
    return get();
  }
}
