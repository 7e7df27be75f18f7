/*
 * Binds an EmptyViewHolder to its row view. It finds the retry button and message text by id,
 * assigns them to the holder, and forwards retry clicks to onRetryClick through a debouncing
 * listener. The retry view is kept so unbind can remove its listener. unbind clears both holder
 * fields and throws if called a second time.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class DailyQuestionRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private DailyQuestionRecyclerAdapter.EmptyViewHolder target;

  private View viewRetry;

  public DailyQuestionRecyclerAdapter$EmptyViewHolder_ViewBinding(
      final DailyQuestionRecyclerAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws when the inflated row has no btn_retry view; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
    viewRetry = view;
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
    DailyQuestionRecyclerAdapter.EmptyViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.retryButton = null;
    target.messageTextView = null;

    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
