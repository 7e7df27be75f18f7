/*
 * Sets a VideoIndexesAdapter.ViewHolder's seekTime and topicName from the row view and clears them
 * in unbind, which throws if called twice. The row layout must contain both ids, because each
 * lookup is required.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoIndexesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoIndexesAdapter.ViewHolder target;

  public VideoIndexesAdapter$ViewHolder_ViewBinding(VideoIndexesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.seekTime = Utils.findRequiredViewAsType(source, R.id.seek_time, "field 'seekTime'", TextView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoIndexesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekTime = null;
    target.topicName = null;
  }
}
