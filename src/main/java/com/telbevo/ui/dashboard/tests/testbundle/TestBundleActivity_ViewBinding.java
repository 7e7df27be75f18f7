/*
 * Binds the bundle activity's title and recycler views by id and wires the back button to
 * onBackButtonClicked through a debouncing listener; unbind undoes all three bindings.
 */
package com.telbevo.ui.dashboard.tests.testbundle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class TestBundleActivity_ViewBinding implements Unbinder {
  private TestBundleActivity activity;

  private View backButton;

  public TestBundleActivity_ViewBinding(final TestBundleActivity activity, View source) {
    this.activity = activity;

    activity.bundleTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'bundleTitle'", TextView.class);
    activity.mTestRecycler = Utils.findRequiredViewAsType(source, com.telbevo.ashwanianatomy.R.id.test_recycler, "field 'mTestRecycler'", RecyclerView.class);

    View view;
    view = Utils.findRequiredView(source, com.telbevo.ashwanianatomy.R.id.back_button, "method 'onBackButtonClicked'");
    // Kept so that unbind can remove the click listener later.
    backButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // onBackButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestBundleActivity activity = this.activity;
    // The first unbind nulls activity, so a second call throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.bundleTitle = null;
    activity.mTestRecycler = null;

    // Clearing the listener stops the button from holding a reference to the activity after
    // unbind.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
