/*
 * Finds the test-list RecyclerView in the fragment layout and stores it in mTestMainRecycler,
 * throwing if the id is missing or is not a RecyclerView; unbind nulls it and throws if called a
 * second time.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class TestListPagerFragment_ViewBinding implements Unbinder {
    private TestListPagerFragment target;

    public TestListPagerFragment_ViewBinding(TestListPagerFragment target, View source) {
        this.target = target;

        target.mTestMainRecycler = Utils.findRequiredViewAsType(source, R.id.test_main_recycler, "field 'mTestMainRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TestListPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTestMainRecycler = null;
    }
}
