/*
 * Binds a section row of ReferencesMainAdapter. The constructor assigns the heading text and the
 * nested recycler that holds the course's attachments, throwing if either view is missing or has
 * another type. unbind nulls both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class ReferencesMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReferencesMainAdapter.ViewHolder target;

  public ReferencesMainAdapter$ViewHolder_ViewBinding(ReferencesMainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headingTextview = Utils.findRequiredViewAsType(source, R.id.heading_textview, "field 'headingTextview'", TextView.class);
    target.videosBundleRecycler = Utils.findRequiredViewAsType(source, R.id.videos_bundle_recycler, "field 'videosBundleRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReferencesMainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headingTextview = null;
    target.videosBundleRecycler = null;
  }
}
