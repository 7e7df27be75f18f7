/*
 * Binds the accept and decline buttons from the dialog's root view into its fields and clears both
 * on unbind.
 */
package com.telbevo.ui.dashboard.main.lockDialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.telbevo.ashwanianatomy.R;

public class LockedDialog_ViewBinding implements Unbinder {
  private LockedDialog target;

  public LockedDialog_ViewBinding(LockedDialog target, View source) {
    this.target = target;

    // Both buttons are required, and binding fails if the layout lacks either id.
    target.mAcceptButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'mAcceptButton'", Button.class);
    target.mDeclineButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", Button.class);
  }

  @Override
  public void unbind() {
    LockedDialog target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAcceptButton = null;
    target.mDeclineButton = null;
  }
}
