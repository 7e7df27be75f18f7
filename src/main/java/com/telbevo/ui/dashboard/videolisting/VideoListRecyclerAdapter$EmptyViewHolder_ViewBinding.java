/*
 * Wires an EmptyViewHolder to its inflated row: it finds the retry button and message text by id,
 * stores them in the holder and sends retry taps to onRetryClick, and unbind undoes all of it
 * once.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoListRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private VideoListRecyclerAdapter.EmptyViewHolder target;

  private View retryView;

  public VideoListRecyclerAdapter$EmptyViewHolder_ViewBinding(
      final VideoListRecyclerAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the row, so
    // the layout must contain both views.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListRecyclerAdapter.EmptyViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
