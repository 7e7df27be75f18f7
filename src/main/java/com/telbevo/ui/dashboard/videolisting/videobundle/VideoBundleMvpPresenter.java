/*
 * Presenter contract for the bundle screen that adds nothing beyond MvpPresenter.
 */
package com.telbevo.ui.dashboard.videolisting.videobundle;

import com.telbevo.ui.base.MvpPresenter;

public interface VideoBundleMvpPresenter<V extends VideoBundleMvpView> extends MvpPresenter<V> {


}
