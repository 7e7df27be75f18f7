/*
 * Splash presenter contract: fetch feature data, then route to the next screen.
 */
package com.telbevo.ui.splash;

import com.telbevo.ui.base.MvpPresenter;

public interface SplashMvpPresenter<V extends SplashMvpView> extends MvpPresenter<V>  {
    void route();
    void fetchSplashData();
}
