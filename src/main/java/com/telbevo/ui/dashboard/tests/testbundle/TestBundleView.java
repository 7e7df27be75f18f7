/*
 * View type for the bundle screen; it adds nothing to MvpView.
 */
package com.telbevo.ui.dashboard.tests.testbundle;

import com.telbevo.ui.base.MvpView;

public interface TestBundleView extends MvpView {

}
