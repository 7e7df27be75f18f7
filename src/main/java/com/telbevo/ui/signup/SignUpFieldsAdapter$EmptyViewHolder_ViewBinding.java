/*
 * Butter Knife binding for the adapter's empty-state row. It finds and casts the retry button and
 * the message text, and routes debounced retry clicks to onRetryClick. unbind clears both fields
 * and the click listener, and it throws if called again.
 */
package com.telbevo.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class SignUpFieldsAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SignUpFieldsAdapter.EmptyViewHolder target;

  private View retryView;

  public SignUpFieldsAdapter$EmptyViewHolder_ViewBinding(final SignUpFieldsAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    // Held so unbind can detach the click listener from the same view.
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
    SignUpFieldsAdapter.EmptyViewHolder target = this.target;
    // target is nulled first, so a repeated unbind fails at the check above instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
