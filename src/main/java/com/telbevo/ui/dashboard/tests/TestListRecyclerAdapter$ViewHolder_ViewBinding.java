/*
 * Looks up the four text views of a TestListRecyclerAdapter.ViewHolder (duration, paper name,
 * question count and total marks) under a source view and stores them in the holder's fields;
 * unbind sets those fields back to null.
 */
package com.telbevo.ui.dashboard.tests;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

/**
 * {@link Unbinder} implementation for {@link TestListRecyclerAdapter.ViewHolder} that handles binding views.
 */
public class TestListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestListRecyclerAdapter.ViewHolder target;

  public TestListRecyclerAdapter$ViewHolder_ViewBinding(TestListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view found is
    // not a TextView.
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'totalDuration'", TextView.class);
    target.paperName = Utils.findRequiredViewAsType(source, R.id.paper_name, "field 'paperName'", TextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, R.id.question_count, "field 'questionCount'", TextView.class);
    target.totalMarks = Utils.findRequiredViewAsType(source, R.id.total_marks, "field 'totalMarks'", TextView.class);
  }

  @Override
  public void unbind() {
    TestListRecyclerAdapter.ViewHolder target = this.target;
    // Unbind may run only once; a repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    target.totalDuration = null;
    target.paperName = null;
    target.questionCount = null;
    target.totalMarks = null;
  }
}
