/*
 * Wires the heading text and the nested videos RecyclerView of a course row into
 * VideoMainRecyclerAdapter.ViewHolder. Construction throws if either id is absent or has the wrong
 * type, and unbind clears both fields. This binding registers no click listener, so unbind has
 * nothing to detach.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoMainRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoMainRecyclerAdapter.ViewHolder target;

  public VideoMainRecyclerAdapter$ViewHolder_ViewBinding(VideoMainRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headingTextview = Utils.findRequiredViewAsType(source, R.id.heading_textview, "field 'headingTextview'", TextView.class);
    target.videosBundleRecycler = Utils.findRequiredViewAsType(source, R.id.videos_bundle_recycler, "field 'videosBundleRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoMainRecyclerAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headingTextview = null;
    target.videosBundleRecycler = null;
  }
}
