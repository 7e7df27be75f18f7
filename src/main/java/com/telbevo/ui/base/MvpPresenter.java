package com.telbevo.ui.base;

/**
 * Every presenter is in this app that must implement this interface.
 *
 */

public interface MvpPresenter<V extends MvpView> {

    /**
     * getView() returns null before attachView and after detachView.
     */
    void attachView(V mvpView);

    void detachView();

    void syncOfflineTimings();

    void fetchUnreadCount();

}
