/*
 * Connects ReferenceZoomActivity to its layout. The constructor looks up photo_view and assigns it
 * to the activity's field. unbind clears that field and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.telbevo.ashwanianatomy.R;

public class ReferenceZoomActivity_ViewBinding implements Unbinder {
  private ReferenceZoomActivity target;

  public ReferenceZoomActivity_ViewBinding(ReferenceZoomActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ReferenceZoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
