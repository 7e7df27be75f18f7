/*
 * Ties a PartnerAppsRecyclerAdapter.EmptyViewHolder to its inflated layout. The constructor finds
 * the retry button and the message text inside source and routes retry clicks to onRetryClick.
 * unbind reverses this and may run only once per binding.
 */
package com.telbevo.ui.dashboard.drawer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class PartnerAppsRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private PartnerAppsRecyclerAdapter.EmptyViewHolder target;

  private View retryButtonView;

  public PartnerAppsRecyclerAdapter$EmptyViewHolder_ViewBinding(
      final PartnerAppsRecyclerAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_retry is absent from source, and the string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onRetryClick once.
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
    PartnerAppsRecyclerAdapter.EmptyViewHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;

    // The listener holds the holder through the captured target, so it is removed together with
    // the stored view.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
