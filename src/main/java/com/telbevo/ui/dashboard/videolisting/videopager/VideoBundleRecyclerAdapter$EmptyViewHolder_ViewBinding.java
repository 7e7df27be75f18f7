/*
 * Binds an EmptyViewHolder to its retry button, message text, image and retry label. Clicks on the
 * retry button are routed to the holder's onRetryClick. The clicked view is also kept in its own
 * field, so unbind can remove the listener as well as clear the holder's fields.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VideoBundleRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private VideoBundleRecyclerAdapter.EmptyViewHolder target;

  /**
   * Held only so that unbind can detach the click listener installed on it.
   */
  private View retryView;

  public VideoBundleRecyclerAdapter$EmptyViewHolder_ViewBinding(
      final VideoBundleRecyclerAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryView = view;
    // The debouncing listener filters out clicks that follow the previous one too closely. The
    // anonymous class captures target, which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoBundleRecyclerAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;
    target.emptyImage = null;
    target.retryText = null;

    // Removing the listener drops the view's reference to the anonymous class, which captured
    // target.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
