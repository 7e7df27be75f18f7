/*
 * Lets dagger obtain a TestMainRecyclerAdapter from a ScreenModule. get(), the static proxy and
 * the static create method all end in the module's createTestMainAdapter, so every get() returns a
 * new adapter on an empty list, and a null from the module throws a NullPointerException.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.tests.TestMainRecyclerAdapter;

public final class TestMainAdapterFactory implements dagger.internal.Factory<TestMainRecyclerAdapter> {
  private ScreenModule module;

  public TestMainAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  public static TestMainAdapterFactory create(ScreenModule module) {
    return new TestMainAdapterFactory(module);
  }

  public static TestMainRecyclerAdapter proxyCreateTestMainAdapter(ScreenModule instance) {
    return createTestMainAdapter(instance);
  }

  /**
   * Passes the module's adapter and the "Cannot return null" message to dagger.internal.Preconditions.checkNotNull, and returns
   * that call's result.
   */
  public static TestMainRecyclerAdapter createTestMainAdapter(ScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.createTestMainAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public TestMainRecyclerAdapter get() {
    return proxyCreateTestMainAdapter(module);
  }

}
