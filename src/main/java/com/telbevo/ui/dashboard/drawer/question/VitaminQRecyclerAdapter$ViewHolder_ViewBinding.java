/*
 * Binds the six views of one option row (the holder, plain text, math text, check icon, background
 * image and tick container) to VitaminQRecyclerAdapter.ViewHolder's fields. It throws if any id is
 * absent or has another type, and it nulls the fields on unbind.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

import io.github.kexanie.library.MathView;

public class VitaminQRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * No click listeners are bound here, so unbind has only fields to clear; row clicks are set in
   * the adapter's bind instead.
   */
  private VitaminQRecyclerAdapter.ViewHolder target;

  public VitaminQRecyclerAdapter$ViewHolder_ViewBinding(VitaminQRecyclerAdapter.ViewHolder
      target, View source) {
    this.target = target;

    target.optionHolder = Utils.findRequiredViewAsType(source, R.id.optionHolder, "field 'optionHolder'", LinearLayout.class);
    target.optionText = Utils.findRequiredViewAsType(source, R.id.optionText, "field 'optionText'", TextView.class);
    target.optionMath = Utils.findRequiredViewAsType(source, R.id.optionMath, "field 'optionMath'", MathView.class);
    target.optionCheck = Utils.findRequiredViewAsType(source, R.id.optionCheck, "field 'optionCheck'", ImageView.class);
    target.optionBg = Utils.findRequiredViewAsType(source, R.id.option_bg, "field 'optionBg'", ImageView.class);
    // The field and id names differ here: tickHolder is filled from R.id.tickLayout.
    target.tickHolder = Utils.findRequiredViewAsType(source, R.id.tickLayout, "field 'tickHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VitaminQRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionHolder = null;
    target.optionText = null;
    target.optionMath = null;
    target.optionCheck = null;
    target.optionBg = null;
    target.tickHolder = null;
  }
}
