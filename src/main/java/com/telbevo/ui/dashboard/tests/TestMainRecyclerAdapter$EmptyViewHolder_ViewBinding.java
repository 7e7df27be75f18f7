/*
 * Binds the retry button and message text of a TestMainRecyclerAdapter.EmptyViewHolder to views
 * under a source view and sends button clicks to the holder's onRetryClick; unbind nulls the
 * holder fields and removes the click listener.
 */
package com.telbevo.ui.dashboard.tests;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

/**
 * {@link Unbinder} implementation for {@link TestMainRecyclerAdapter.EmptyViewHolder} that handles binding views.
 */
public class TestMainRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private TestMainRecyclerAdapter.EmptyViewHolder target;

  /**
   * Held so unbind can detach the click listener after the holder's fields are cleared.
   */
  private View retryButtonView;

  public TestMainRecyclerAdapter$EmptyViewHolder_ViewBinding(TestMainRecyclerAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Throws an error naming both the field and the method when the retry button id is not found.
    View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onRetryClick.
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
    TestMainRecyclerAdapter.EmptyViewHolder target = this.target;
    // Only the first unbind call succeeds; later ones throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.retryButton = null;
    target.messageTextView = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
