/*
 * Wires the toolbar title, the video recycler and the back button of VideoBundleActivity.
 * Construction throws if a required view is missing or has the wrong type. Back-button clicks are
 * routed to onBackButtonClicked. unbind clears the two view fields and detaches the click
 * listener, and it throws if called twice.
 */
package com.telbevo.ui.dashboard.videolisting.videobundle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.intercom.android.sdk.R;

public class VideoBundleActivity_ViewBinding implements Unbinder {
  private VideoBundleActivity target;

  private View backButtonView;

  public VideoBundleActivity_ViewBinding(final VideoBundleActivity target, View source) {
    this.target = target;

    View view;
    // The title id is resolved through the imported R class, while the recycler and back-button
    // ids use the app's own R class.
    target.bundleTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'bundleTitle'", TextView.class);
    target.mVideoRecycler = Utils.findRequiredViewAsType(source, com.telbevo.ashwanianatomy.R.id.video_recycler, "field 'mVideoRecycler'", RecyclerView.class);
    // The back button is bound only for its click and no activity field holds it, so its view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, com.telbevo.ashwanianatomy.R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VideoBundleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bundleTitle = null;
    target.mVideoRecycler = null;

    // Removing the listener drops the view's reference back to the activity through the click
    // callback.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
