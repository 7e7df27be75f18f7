/*
 * Binds the empty-state card's retry button and message text into EmptyViewHolder, and routes
 * retry taps, debounced, to onRetryClick. unbind nulls both fields and removes the retry listener.
 * Calling unbind again throws IllegalStateException, because target was cleared on the first call.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class UpgradeAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private UpgradeAdapter.EmptyViewHolder target;

  private View retryView;

  public UpgradeAdapter$EmptyViewHolder_ViewBinding(final UpgradeAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    // Kept so unbind can remove the click listener after the holder's fields are cleared.
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UpgradeAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
