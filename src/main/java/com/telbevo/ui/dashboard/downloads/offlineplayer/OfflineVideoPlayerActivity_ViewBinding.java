/*
 * Links OfflineVideoPlayerActivity's view fields to views in an inflated layout, and undoes that
 * link. The constructor looks up each view by id in the source view, stores it on the activity and
 * wires the back button to onBackButtonClicked. unbind clears those fields and removes the click
 * listener. The instance keeps the target and the back-button view between the two calls, and
 * unbind may run only once.
 */
package com.telbevo.ui.dashboard.downloads.offlineplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;

public class OfflineVideoPlayerActivity_ViewBinding implements Unbinder {
    private OfflineVideoPlayerActivity target;

    /**
     * Kept so that unbind can still remove the click listener after the activity's own field has
     * been cleared.
     */
    private View backButtonView;

    public OfflineVideoPlayerActivity_ViewBinding(final OfflineVideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has a different type. The
        // quoted text names the field in that error message.
        target.playerControlView = Utils.findRequiredViewAsType(source, R.id.player_control_view, "field 'playerControlView'", VdoPlayerControlView.class);
        target.mVideoHeading = Utils.findRequiredViewAsType(source, R.id.video_heading, "field 'mVideoHeading'", TextView.class);
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        target.topicsRecycler = Utils.findRequiredViewAsType(source, R.id.topics_recycler, "field 'topicsRecycler'", RecyclerView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.video_time4, "field 'mDescription'", TextView.class);
        // The back button is looked up once and then cast, so the same view serves both the field
        // and the click binding.
        view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onBackButtonClicked'");
        target.mBackButton = Utils.castView(view, R.id.back_button, "field 'mBackButton'", ImageView.class);
        backButtonView = view;
        // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so a
        // double tap does not call onBackButtonClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OfflineVideoPlayerActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerControlView = null;
        target.mVideoHeading = null;
        target.videoTime = null;
        target.videoTitle = null;
        target.topicsRecycler = null;
        target.mDescription = null;
        target.mBackButton = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
