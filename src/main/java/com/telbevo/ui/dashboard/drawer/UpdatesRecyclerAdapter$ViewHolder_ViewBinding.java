/*
 * Finds the name text view and the rounded image view in an UpdatesRecyclerAdapter.ViewHolder
 * layout and assigns them to the holder. unbind nulls both fields and throws if called again.
 */
package com.telbevo.ui.dashboard.drawer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.custom.RoundedImageView;

public class UpdatesRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdatesRecyclerAdapter.ViewHolder target;

  public UpdatesRecyclerAdapter$ViewHolder_ViewBinding(UpdatesRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested type.
    target.updates_name = Utils.findRequiredViewAsType(source, R.id.updates_name, "field 'updates_name'", TextView.class);
    target.updates_image = Utils.findRequiredViewAsType(source, R.id.updates_image, "field 'updates_image'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    UpdatesRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updates_name = null;
    target.updates_image = null;
  }
}
