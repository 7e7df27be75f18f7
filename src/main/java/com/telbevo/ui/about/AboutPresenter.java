package com.telbevo.ui.about;

import com.telbevo.ui.base.MvpPresenter;

public interface AboutPresenter<V extends AboutView> extends MvpPresenter<V> {

    /**
     * Shows who is signed in, from the stored profile.
     */
    void loadUser();
}
