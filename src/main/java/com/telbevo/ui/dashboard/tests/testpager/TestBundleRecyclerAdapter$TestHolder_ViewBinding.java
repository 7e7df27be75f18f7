/*
 * Fills a TestHolder's six TextViews from a test-row layout and nulls them on unbind.
 * TestHolder.bind writes into every one of these fields, so this constructor must finish first. A
 * missing id throws here, at construction, rather than later at bind time.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class TestBundleRecyclerAdapter$TestHolder_ViewBinding implements Unbinder {
    private TestBundleRecyclerAdapter.TestHolder target;

    public TestBundleRecyclerAdapter$TestHolder_ViewBinding(TestBundleRecyclerAdapter.TestHolder target, View source) {
        this.target = target;

        // bundleNumber has the same id name as the folder row's number view, but each lookup is
        // scoped to the given source row, so the two do not collide.
        target.bundleNumber = Utils.findRequiredViewAsType(source, R.id.bundle_number, "field 'bundleNumber'", TextView.class);
        target.paperTitle = Utils.findRequiredViewAsType(source, R.id.paper_title, "field 'paperTitle'", TextView.class);
        target.paperButton = Utils.findRequiredViewAsType(source, R.id.paper_button, "field 'paperButton'", TextView.class);
        target.questionValue = Utils.findRequiredViewAsType(source, R.id.question_value, "field 'questionValue'", TextView.class);
        target.markValue = Utils.findRequiredViewAsType(source, R.id.mark_value, "field 'markValue'", TextView.class);
        target.durationValue = Utils.findRequiredViewAsType(source, R.id.duration_value, "field 'durationValue'", TextView.class);
    }

    @Override
    public void unbind() {
        TestBundleRecyclerAdapter.TestHolder target = this.target;
        // target is nulled right after this check, so a second unbind ends in an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bundleNumber = null;
        target.paperTitle = null;
        target.paperButton = null;
        target.questionValue = null;
        target.markValue = null;
        target.durationValue = null;
    }
}
