/*
 * Hands out UpgradeAdapter objects from a ScreenModule. get() goes through the static proxy to
 * createUpgradeAdapter, which calls the module and throws a NullPointerException with the fixed
 * message if the module returns null.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.upgrade.UpgradeAdapter;

public final class UpgradeAdapterFactory implements dagger.internal.Factory<UpgradeAdapter> {
  private ScreenModule module;

  public UpgradeAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  public static UpgradeAdapter proxyCreateUpgradeAdapter(ScreenModule instance) {
    return createUpgradeAdapter(instance);
  }

  public static UpgradeAdapter createUpgradeAdapter(ScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.createUpgradeAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public UpgradeAdapter get() {
    return proxyCreateUpgradeAdapter(module);
  }

}
