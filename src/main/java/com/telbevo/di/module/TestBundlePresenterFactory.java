/*
 * Supplies TestBundlePresenter for the test bundle screen by resolving a TestBundlePresenterImpl
 * from its provider and passing it to ScreenModule.bindTestBundlePresenter; get() repeats this on
 * every call with no caching.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenter;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenterImpl;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleView;

import javax.inject.Provider;

public final class TestBundlePresenterFactory implements
    Factory<TestBundlePresenter<TestBundleView>> {
  private final ScreenModule module;

  private final Provider<TestBundlePresenterImpl<TestBundleView>> presenterProvider;

  public TestBundlePresenterFactory(
      ScreenModule module, Provider<TestBundlePresenterImpl<TestBundleView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Binding takes an already built presenter; a null return from the module raises
   * NullPointerException with the message below.
   */
  public static TestBundlePresenter<TestBundleView> proxyBindTestBundlePresenter(
      ScreenModule instance, TestBundlePresenterImpl<TestBundleView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindTestBundlePresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Overload taking the provider, used by get(); it calls presenterProvider.get() once and
   * delegates to the instance overload.
   */
  public static TestBundlePresenter<TestBundleView> proxyBindTestBundlePresenter(
      ScreenModule instance,
      Provider<TestBundlePresenterImpl<TestBundleView>> presenterProvider) {
    return proxyBindTestBundlePresenter(instance, presenterProvider.get());
  }

  /**
   * Static equivalent of the constructor; nothing is resolved until get().
   */
  public static TestBundlePresenterFactory create(
      ScreenModule module, Provider<TestBundlePresenterImpl<TestBundleView>> presenterProvider) {
    return new TestBundlePresenterFactory(module, presenterProvider);
  }

  public TestBundlePresenter<TestBundleView> get() {
    return proxyBindTestBundlePresenter(module, presenterProvider);
  }

}
