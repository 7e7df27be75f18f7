/*
 * Supplies the tests screen presenter typed as TestsPresenter. get() asks the held provider for a
 * TestsPresenterImpl, hands it to the module's bindTestsPresenter and checks the result for null.
 * The factory keeps no presenter of its own, and both of its fields are final and set once in the
 * constructor.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.tests.TestsPresenter;
import com.telbevo.ui.dashboard.tests.TestsPresenterImpl;
import com.telbevo.ui.dashboard.tests.TestsView;

public final class TestPresenterFactory implements dagger.internal.Factory<TestsPresenter<TestsView>> {
  private final ScreenModule module;

  private final javax.inject.Provider<TestsPresenterImpl<TestsView>> presenterProvider;

  public TestPresenterFactory(ScreenModule module,
      javax.inject.Provider<TestsPresenterImpl<TestsView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns module.bindTestsPresenter(presenter), routed through dagger.internal.Preconditions.checkNotNull together with the null
   * message.
   */
  public static TestsPresenter<TestsView> providePresenter(ScreenModule module,
      TestsPresenterImpl<TestsView> presenter) {

    return dagger.internal.Preconditions.checkNotNull(module.bindTestsPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TestsPresenter<TestsView> providePresenterFromProvider(ScreenModule module,
      javax.inject.Provider<TestsPresenterImpl<TestsView>> presenterProvider) {

    // Calls presenterProvider.get() again on every get(), so whether presenters are shared or new is
    // decided by that provider, not by this factory.
    return providePresenter(module, presenterProvider.get());
  }

  /**
   * Same as calling the constructor. A null module or provider is stored as is and only fails
   * later, when get() dereferences it.
   */
  public static TestPresenterFactory create(ScreenModule module,
      javax.inject.Provider<TestsPresenterImpl<TestsView>> presenterProvider) {

    return new TestPresenterFactory(module, presenterProvider);
  }

  public TestsPresenter<TestsView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

}
