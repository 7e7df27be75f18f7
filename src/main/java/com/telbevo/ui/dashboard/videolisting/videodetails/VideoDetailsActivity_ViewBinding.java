/*
 * Assigns VideoDetailsActivity's view fields from the given root view and routes back-button
 * clicks to onBackButtonClicked; unbind undoes both. Each lookup is a required one, so
 * construction throws if an id is missing from the layout. unbind may run only once.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  private VideoDetailsActivity target;

  private View backButtonView;

  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.playerControlView = Utils.findRequiredViewAsType(source, R.id.player_control_view, "field 'playerControlView'", VdoPlayerControlView.class);
    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'mDownloadButton'", Button.class);
    target.mVideoHeading = Utils.findRequiredViewAsType(source, R.id.video_heading, "field 'mVideoHeading'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.topicsRecycler = Utils.findRequiredViewAsType(source, R.id.topics_recycler, "field 'topicsRecycler'", RecyclerView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.video_time4, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    // Kept so that unbind can detach the click listener.
    backButtonView = view;
    // After one click is handled, ButterKnife's debouncing ignores further clicks until a
    // re-enable posted to the main thread runs, so rapid taps trigger one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call stops at the check above.
    this.target = null;

    target.playerControlView = null;
    target.mDownloadButton = null;
    target.mVideoHeading = null;
    target.videoTime = null;
    target.videoTitle = null;
    target.topicsRecycler = null;
    target.mDescription = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
