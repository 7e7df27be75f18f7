/*
 * Wires UpgradeActivity's views and clicks. The constructor finds each required view in source by
 * id, stores the plan list, voucher text and delete icon in the activity's fields, and attaches
 * debouncing listeners, which drop rapid repeat taps, that call onClickVoucherCode,
 * onVoucherDelete and onBackButtonClick. unbind reverses this by nulling the activity fields and
 * removing the three listeners. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  /**
   * These views are kept only so unbind can detach their listeners; the back button has no
   * activity field of its own.
   */
  private View voucherView;

  private View voucherDeleteView;

  private View backButtonView;

  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.mPlansRecycler = Utils.findRequiredViewAsType(source, R.id.plans_recycler, "field 'mPlansRecycler'", RecyclerView.class);
    // The description string names the field and method and appears in the exception thrown when
    // the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.voucher_code, "field 'mVoucherTextView' and method 'onClickVoucherCode'");
    target.mVoucherTextView = Utils.castView(view, R.id.voucher_code, "field 'mVoucherTextView'", TextView.class);
    voucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoucherCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.voucher_delete, "field 'mVoucherDelete' and method 'onVoucherDelete'");
    target.mVoucherDelete = Utils.castView(view, R.id.voucher_delete, "field 'mVoucherDelete'", ImageView.class);
    voucherDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoucherDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlansRecycler = null;
    target.mVoucherTextView = null;
    target.mVoucherDelete = null;

    voucherView.setOnClickListener(null);
    voucherView = null;
    voucherDeleteView.setOnClickListener(null);
    voucherDeleteView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
