/*
 * View contract for the locked dialog, adding nothing to the base dialog view.
 */
package com.telbevo.ui.dashboard.main.lockDialog;

import com.telbevo.ui.base.BaseDialogView;

public interface LockedDialogView extends BaseDialogView {
}
