/*
 * Finds the heading text view and the nested RecyclerView of a TestMainRecyclerAdapter.ViewHolder
 * under a source view and stores them in its fields; unbind sets both back to null.
 */
package com.telbevo.ui.dashboard.tests;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

/**
 * {@link Unbinder} implementation for {@link TestMainRecyclerAdapter.ViewHolder} that handles binding views.
 */
public class TestMainRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestMainRecyclerAdapter.ViewHolder target;

  public TestMainRecyclerAdapter$ViewHolder_ViewBinding(TestMainRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headingTextview = Utils.findRequiredViewAsType(source, R.id.heading_textview, "field 'headingTextview'", TextView.class);
    // Fails with a named error if the id is missing or the view is not a RecyclerView.
    target.testsBundleRecycler = Utils.findRequiredViewAsType(source, R.id.test_bundle_recycler, "field 'testsBundleRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestMainRecyclerAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.headingTextview = null;
    target.testsBundleRecycler = null;
  }
}
