package com.telbevo.ui.base;

/**
 * Base interface that any class that wants to act as a View in the MVP (Model View Presenter)
 * pattern must implement.
 *
 */

public interface MvpView {

    void showMessage(int resId);

    void showErrorMessage(String message);

    void showLoading();

    void hideLoading();

    /**
     * BasePresenter calls this on 401 or 403 responses, after clearSession clears the session.
     */
    void showSessionExpiredDialog();
}
