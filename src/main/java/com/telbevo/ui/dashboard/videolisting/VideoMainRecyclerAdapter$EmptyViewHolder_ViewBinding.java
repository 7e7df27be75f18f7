/*
 * Wires the empty-state row's retry button and message text from an inflated view into an
 * EmptyViewHolder, and routes retry clicks to its onRetryClick. The constructor looks up each view
 * by id and throws if one is missing or has the wrong type. unbind reverses this by clearing the
 * holder's fields and detaching the click listener.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoMainRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private VideoMainRecyclerAdapter.EmptyViewHolder target;

  private View retryClickView;

  public VideoMainRecyclerAdapter$EmptyViewHolder_ViewBinding(
      final VideoMainRecyclerAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so the error for a missing
    // btn_retry view reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    // The view is kept so that unbind can still detach the click listener after the holder's field
    // has been cleared.
    retryClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap triggers
    // onRetryClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoMainRecyclerAdapter.EmptyViewHolder target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;

    retryClickView.setOnClickListener(null);
    retryClickView = null;
  }
}
