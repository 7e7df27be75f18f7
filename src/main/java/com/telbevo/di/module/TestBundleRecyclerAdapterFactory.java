package com.telbevo.di.module;

import c.a.b_2;
import c.a.d_2;

import com.telbevo.ui.dashboard.tests.testpager.TestBundleRecyclerAdapter;

/**
 * Wraps ScreenModule.createTestBundleAdapter behind the message-bearing check, so this provider
 * method must never yield null.
 */
public final class TestBundleRecyclerAdapterFactory
    implements b_2<TestBundleRecyclerAdapter> {
  private ScreenModule module;

  public static TestBundleRecyclerAdapter proxyCreateTestBundleAdapter(ScreenModule instance) {
    return createTestBundleAdapter(instance);
  }

  public static TestBundleRecyclerAdapter createTestBundleAdapter(ScreenModule instance) {
    return d_2.a(instance.createTestBundleAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public TestBundleRecyclerAdapter get() {
    return proxyCreateTestBundleAdapter(module);
  }

  @Override
  public Object b() {
    return get();
  }
}
