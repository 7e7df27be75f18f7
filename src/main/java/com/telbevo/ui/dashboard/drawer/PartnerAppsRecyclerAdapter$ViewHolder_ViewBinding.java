/*
 * Finds the name text view and the rounded image view in a PartnerAppsRecyclerAdapter.ViewHolder
 * layout and stores them in the holder's fields. unbind clears those fields and throws if called a
 * second time.
 */
package com.telbevo.ui.dashboard.drawer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.custom.RoundedImageView;

public class PartnerAppsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartnerAppsRecyclerAdapter.ViewHolder target;

  public PartnerAppsRecyclerAdapter$ViewHolder_ViewBinding(
      PartnerAppsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // hold both views with these types.
    target.updates_name = Utils.findRequiredViewAsType(source, R.id.updates_name, "field 'updates_name'", TextView.class);
    target.updates_image = Utils.findRequiredViewAsType(source, R.id.updates_image, "field 'updates_image'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    PartnerAppsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updates_name = null;
    target.updates_image = null;
  }
}
