/*
 * Binds the empty-state row: it stores the retry button, message, image and retry text in an
 * EmptyViewHolder and routes retry-button clicks to the holder's onRetryClick. The button view is
 * also kept in retryView, so unbind can detach the click listener as well as null the fields.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class TestBundleRecyclerAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private TestBundleRecyclerAdapter.EmptyViewHolder target;

    /**
     * Same view as target.retryButton, held here so unbind can still reach it after the holder's
     * fields are cleared.
     */
    private View retryView;

    public TestBundleRecyclerAdapter$EmptyViewHolder_ViewBinding(final TestBundleRecyclerAdapter.EmptyViewHolder target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
        target.retryButton = Utils.castView(view, R.id.btn_retry, "field 'retryButton'", Button.class);
        retryView = view;
        // DebouncingOnClickListener drops a click that follows another one too closely, so a fast
        // double tap calls onRetryClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClick();
            }
        });
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'messageTextView'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
    }

    @Override
    public void unbind() {
        TestBundleRecyclerAdapter.EmptyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.retryButton = null;
        target.messageTextView = null;
        target.emptyImage = null;
        target.retryText = null;

        // The listener is removed because the anonymous listener captures target and would
        // otherwise keep the holder reachable from the view.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
