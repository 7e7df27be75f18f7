/*
 * Binds the empty card of ReferencesMainAdapter. It assigns retryButton, messageTextView and
 * retryText, and routes debounced button clicks to onRetryClick, which forwards to the buy
 * listener. The holder's constructor sets text on these views right after binding, so all three
 * must exist in item_empty_view. unbind nulls the fields, removes the listener and throws on a
 * second call.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class ReferencesMainAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private ReferencesMainAdapter.EmptyViewHolder target;

  private View retryButtonView;

  public ReferencesMainAdapter$EmptyViewHolder_ViewBinding(
      final ReferencesMainAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
    // retry_text is bound only for this adapter, because its holder hides that view at
    // construction.
    target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
  }

  @Override
  public void unbind() {
    ReferencesMainAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;
    target.retryText = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
