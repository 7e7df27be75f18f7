/*
 * Ties an UpdatesRecyclerAdapter.EmptyViewHolder to its inflated layout. The constructor finds the
 * retry button, the message text and the retry text inside source, and routes retry clicks to
 * onRetryClick. unbind clears all three fields and the click listener, and only one unbind call is
 * allowed.
 */
package com.telbevo.ui.dashboard.drawer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class UpdatesRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private UpdatesRecyclerAdapter.EmptyViewHolder target;

  private View retryButtonView;

  public UpdatesRecyclerAdapter$EmptyViewHolder_ViewBinding(
      final UpdatesRecyclerAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_retry is missing, and the string names both the field and the
    // click method in that error.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // The debouncing listener drops a click that comes while an earlier one is still pending, so a
    // fast double tap calls onRetryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
    // retry_text is required too, so the empty layout must contain it even though bind hides it.
    target.retry_text = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retry_text'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdatesRecyclerAdapter.EmptyViewHolder target = this.target;
    // Because target is nulled just after this check, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;
    target.retry_text = null;

    // Removing the listener drops the anonymous class's hold on the holder through the captured
    // target.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
