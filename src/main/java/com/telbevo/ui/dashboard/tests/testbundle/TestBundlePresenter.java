/*
 * Presenter type for the bundle screen; it adds nothing to MvpPresenter.
 */
package com.telbevo.ui.dashboard.tests.testbundle;

import com.telbevo.ui.base.MvpPresenter;

public interface TestBundlePresenter<V extends TestBundleView> extends MvpPresenter<V> {

}
