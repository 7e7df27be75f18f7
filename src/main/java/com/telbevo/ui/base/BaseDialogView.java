/*
 * Dialog view type that adds nothing to MvpView.
 */
package com.telbevo.ui.base;

public interface BaseDialogView extends MvpView {
}
