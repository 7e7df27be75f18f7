/*
 * Attaches a ButtonHolder's single full-course button, found by id in the inflated row, and
 * detaches it on unbind. A second call to unbind throws.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoBundleRecyclerAdapter$ButtonHolder_ViewBinding implements Unbinder {
  private VideoBundleRecyclerAdapter.ButtonHolder target;

  public VideoBundleRecyclerAdapter$ButtonHolder_ViewBinding(VideoBundleRecyclerAdapter.ButtonHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a Button.
    target.btnFull = Utils.findRequiredViewAsType(source, R.id.btnFull_Course, "field 'btnFull'", Button.class);
  }

  @Override
  public void unbind() {
    VideoBundleRecyclerAdapter.ButtonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFull = null;
  }
}
