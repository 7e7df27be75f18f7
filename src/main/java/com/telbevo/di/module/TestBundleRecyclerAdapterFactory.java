/*
 * Supplies TestBundleRecyclerAdapter objects by calling ScreenModule.createTestBundleAdapter on
 * each get(), with no caching.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.telbevo.ui.dashboard.tests.testpager.TestBundleRecyclerAdapter;

public final class TestBundleRecyclerAdapterFactory
    implements Factory<TestBundleRecyclerAdapter> {
  /**
   * Not final, unlike the module field in the presenter factories, but nothing here reassigns it.
   */
  private ScreenModule module;

  public TestBundleRecyclerAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  public static TestBundleRecyclerAdapter proxyCreateTestBundleAdapter(ScreenModule instance) {
    return createTestBundleAdapter(instance);
  }

  /**
   * A null adapter from the module throws NullPointerException with the message below instead of
   * reaching the caller.
   */
  public static TestBundleRecyclerAdapter createTestBundleAdapter(ScreenModule instance) {
    return Preconditions.checkNotNull(instance.createTestBundleAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public TestBundleRecyclerAdapter get() {
    return proxyCreateTestBundleAdapter(module);
  }

}
