package com.telbevo.di.module;

import c.a.b_2;
import c.a.d_2;

import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenter;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenterImpl;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleView;

import javax.a.a_2;

/**
 * Exposes TestBundlePresenterImpl under the TestBundlePresenter interface type through
 * ScreenModule.bindTestBundlePresenter.
 */
public final class TestBundlePresenterFactory implements
    b_2<TestBundlePresenter<TestBundleView>> {
  private final ScreenModule module;

  private final a_2<TestBundlePresenterImpl<TestBundleView>> presenterProvider;

  public TestBundlePresenterFactory(
      ScreenModule module, a_2<TestBundlePresenterImpl<TestBundleView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static TestBundlePresenter<TestBundleView> proxyBindTestBundlePresenter(
      ScreenModule instance, TestBundlePresenterImpl<TestBundleView> presenter) {
    return d_2.a(
        instance.bindTestBundlePresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Reads the implementation from presenterProvider on every call, then passes it to the module
   * binding method.
   */
  public static TestBundlePresenter<TestBundleView> proxyBindTestBundlePresenter(
      ScreenModule instance,
      a_2<TestBundlePresenterImpl<TestBundleView>> presenterProvider) {
    return proxyBindTestBundlePresenter(instance, presenterProvider.b());
  }

  public static TestBundlePresenterFactory create(
      ScreenModule module, a_2<TestBundlePresenterImpl<TestBundleView>> presenterProvider) {
    return new TestBundlePresenterFactory(module, presenterProvider);
  }

  /**
   * Nothing is cached in this factory, so each get() repeats both the provider read and the
   * ScreenModule binding call.
   */
  public TestBundlePresenter<TestBundleView> get() {
    return proxyBindTestBundlePresenter(module, presenterProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
