/*
 * Binds the plan card's heading, details text and buy button into ViewHolder. No click listener is
 * set here, because bind attaches one per row. unbind nulls the three fields, and a second call
 * throws IllegalStateException since target is already null.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class UpgradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpgradeAdapter.ViewHolder target;

  public UpgradeAdapter$ViewHolder_ViewBinding(UpgradeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bronzePlanHeading = Utils.findRequiredViewAsType(source, R.id.bronze_plan_heading, "field 'bronzePlanHeading'", TextView.class);
    target.bronzePlanVideoLimit = Utils.findRequiredViewAsType(source, R.id.bronze_plan_video_limit, "field 'bronzePlanVideoLimit'", TextView.class);
    target.bronzeBuyButton = Utils.findRequiredViewAsType(source, R.id.bronze_buy_button, "field 'bronzeBuyButton'", Button.class);
  }

  @Override
  public void unbind() {
    UpgradeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bronzePlanHeading = null;
    target.bronzePlanVideoLimit = null;
    target.bronzeBuyButton = null;
  }
}
