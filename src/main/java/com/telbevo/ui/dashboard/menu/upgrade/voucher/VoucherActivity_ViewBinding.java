/*
 * Binds VoucherActivity's views from a source view. It looks up the code field, the submit button
 * and the back button by id and stores them on the activity. Clicks on both buttons go through
 * debouncing listeners to onViewClicked. unbind reverses this once, clearing fields and listeners;
 * a second call throws IllegalStateException.
 */
package com.telbevo.ui.dashboard.menu.upgrade.voucher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.telbevo.ashwanianatomy.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  /**
   * The view is kept here so unbind can remove its listener after the activity's field is nulled.
   */
  private View viewButtonSubmit;

  private View viewBackButton;

  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type. The quoted text
    // names the field in that exception.
    target.etVoucherCode = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etVoucherCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewButtonSubmit = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before passing one on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VoucherActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVoucherCode = null;
    target.buttonSubmit = null;
    target.backButton = null;

    // Clearing listeners means a later click cannot reach the activity through this binding.
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
