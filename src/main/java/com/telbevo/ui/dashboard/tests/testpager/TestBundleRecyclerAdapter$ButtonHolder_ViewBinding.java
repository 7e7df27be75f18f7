/*
 * Finds the full-course button in a button row and stores it in ButtonHolder.btnFull, then nulls
 * it again on unbind; a missing id or a view that is not a Button throws during construction.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class TestBundleRecyclerAdapter$ButtonHolder_ViewBinding implements Unbinder {
    private TestBundleRecyclerAdapter.ButtonHolder target;

    public TestBundleRecyclerAdapter$ButtonHolder_ViewBinding(TestBundleRecyclerAdapter.ButtonHolder target, View source) {
        this.target = target;

        target.btnFull = Utils.findRequiredViewAsType(source, R.id.btnFull_Course, "field 'btnFull'", Button.class);
    }

    @Override
    public void unbind() {
        TestBundleRecyclerAdapter.ButtonHolder target = this.target;
        // A second unbind throws here because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFull = null;
    }
}
