/*
 * Connects the activity's view fields to views in its layout and later releases them. The
 * constructor looks up each id inside the source view and casts it to the field's type, throwing
 * when a required view is missing or of another type. unbind nulls every field the constructor
 * set, so the activity no longer holds the views, and it refuses a second call.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VitaminVideoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; while it is non-null the bindings are live.
     */
    private VitaminVideoActivity target;

    public VitaminVideoActivity_ViewBinding(VitaminVideoActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the error message when the lookup fails.
        target.backBtnImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backBtnImage'", ImageView.class);
        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
        target.toolbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.videoLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", ConstraintLayout.class);
        target.playerControlView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.player_control_view, "field 'playerControlView'", VdoPlayerControlView.class);
        target.videoTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_title1, "field 'videoTitle'", TextView.class);
        target.videoTitle2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_title2, "field 'videoTitle2'", TextView.class);
        target.videoBody = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_body, "field 'videoBody'", TextView.class);
        target.videoContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoContent, "field 'videoContent'", RelativeLayout.class);
        target.youtubeContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.youtubeContent, "field 'youtubeContent'", YouTubePlayerView.class);
    }

    @Override
    public void unbind() {
        VitaminVideoActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, which marks the binding as spent.
        this.target = null;

        // Mirrors the constructor with one null per bound field, so a new binding must be added in
        // both places.
        target.backBtnImage = null;
        target.title = null;
        target.toolbarLayout = null;
        target.videoLayout = null;
        target.playerControlView = null;
        target.videoTitle = null;
        target.videoTitle2 = null;
        target.videoBody = null;
        target.videoContent = null;
        target.youtubeContent = null;
    }
}
