/*
 * Binds the empty-state row's retry button and message text, routes retry clicks to the holder's
 * onRetryClick through a debounced listener, and undoes all of this in unbind, which may run only
 * once.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class VitaminQRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private VitaminQRecyclerAdapter.EmptyViewHolder target;

  /**
   * Kept so that unbind can remove the click listener after the retryButton field is nulled.
   */
  private View retryView;

  public VitaminQRecyclerAdapter$EmptyViewHolder_ViewBinding(
      final VitaminQRecyclerAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, so the listener keeps the holder
        // reachable until unbind detaches it.
        target.onRetryClick();
      }
    });
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VitaminQRecyclerAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;

    // Detaching the listener after the fields are cleared means a tap on the retry button can no
    // longer reach the unbound holder.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
