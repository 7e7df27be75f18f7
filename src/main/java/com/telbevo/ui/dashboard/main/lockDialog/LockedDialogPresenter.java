/*
 * Presenter contract for the locked dialog. It adds nothing beyond the base presenter operations.
 */
package com.telbevo.ui.dashboard.main.lockDialog;

import com.telbevo.ui.base.MvpPresenter;

public interface LockedDialogPresenter<V extends LockedDialogView> extends MvpPresenter<V> {
}
