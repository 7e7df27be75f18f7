/*
 * Binds the fragment's recycler field to the view with id video_main_recycler, failing if that
 * view is missing or is not a RecyclerView, and unbind clears the field. Because the first unbind
 * nulls the target, a second call throws IllegalStateException.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoListPagerFragment_ViewBinding implements Unbinder {
    private VideoListPagerFragment target;

    public VideoListPagerFragment_ViewBinding(VideoListPagerFragment target, View source) {
        this.target = target;

        target.mVideoMainRecycler = Utils.findRequiredViewAsType(source, R.id.video_main_recycler, "field 'mVideoMainRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoListPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoMainRecycler = null;
    }
}
