/*
 * Binds a video card row of ReferencesListAdapter. The constructor assigns the thumbnail,
 * imageView7, the title and the time views from the row, throwing if any of them is missing or has
 * another type. No click listeners are set here; unbind only nulls the four fields and the target,
 * and throws if it is called twice.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class ReferencesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReferencesListAdapter.ViewHolder target;

  public ReferencesListAdapter$ViewHolder_ViewBinding(ReferencesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ReferencesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnail = null;
    target.imageView7 = null;
    target.videoTitle = null;
    target.videoTime = null;
  }
}
