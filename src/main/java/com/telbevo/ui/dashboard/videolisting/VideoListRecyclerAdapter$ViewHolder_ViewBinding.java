/*
 * Fills a VideoListRecyclerAdapter ViewHolder's thumbnail, imageView7, title, time and lock fields
 * from its inflated row by id, and fails if any view is missing or has another type. unbind nulls
 * those fields so the holder stops referencing the views.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListRecyclerAdapter.ViewHolder target;

  public VideoListRecyclerAdapter$ViewHolder_ViewBinding(VideoListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.lockedVideo = Utils.findRequiredViewAsType(source, R.id.locked_video, "field 'lockedVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoListRecyclerAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, because it clears target; any later call throws instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnail = null;
    target.imageView7 = null;
    target.videoTitle = null;
    target.videoTime = null;
    target.lockedVideo = null;
  }
}
