/*
 * ButterKnife binding for ChangePasswordActivity: the constructor looks up each annotated view in
 * the source tree, assigns it to the activity's fields, and attaches click listeners that call the
 * activity's handlers. unbind reverses this, clearing the fields and listeners. It can run only
 * once, and a second call throws. The two clickable views are kept in fields so that unbind can
 * detach their listeners.
 */
package com.telbevo.ui.signup.changepass;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.telbevo.ashwanianatomy.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View bellNotificationIconView;

  private View backButtonView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type; the quoted name appears in that error.
    target.etPasswordNewConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_new_confirm, "field 'etPasswordNewConfirm'", TextInputEditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", TextInputEditText.class);
    target.etPasswordCurrent = Utils.findRequiredViewAsType(source, R.id.et_password_current, "field 'etPasswordCurrent'", TextInputEditText.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    target.mBellNotificationCount = Utils.findRequiredViewAsType(source, R.id.bell_icon_count, "field 'mBellNotificationCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bell_notification_icon, "method 'onViewClicked'");
    bellNotificationIconView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // opens notifications once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back button has no field in the activity and is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once rather than
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call sees the cleared state.
    this.target = null;

    target.etPasswordNewConfirm = null;
    target.etPasswordNew = null;
    target.etPasswordCurrent = null;
    target.buttonSubmit = null;
    target.mBellNotificationCount = null;

    bellNotificationIconView.setOnClickListener(null);
    bellNotificationIconView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
