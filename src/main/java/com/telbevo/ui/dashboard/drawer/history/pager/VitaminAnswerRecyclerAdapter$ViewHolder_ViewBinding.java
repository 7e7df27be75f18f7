/*
 * Binds the six views of one answer-option row to the fields of
 * VitaminAnswerRecyclerAdapter.ViewHolder, and clears them again. The constructor looks up each id
 * in the inflated row and stores the view on the holder. unbind sets those same fields to null and
 * works only once, because it first empties target and a second call throws.
 */
package com.telbevo.ui.dashboard.drawer.history.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

import io.github.kexanie.library.MathView;

public class VitaminAnswerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. A null value marks the binding as already cleared.
   */
  private VitaminAnswerRecyclerAdapter.ViewHolder target;

  public VitaminAnswerRecyclerAdapter$ViewHolder_ViewBinding(
      VitaminAnswerRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the row layout must contain all six ids.
    target.optionHolder = Utils.findRequiredViewAsType(source, R.id.optionHolder, "field 'optionHolder'", LinearLayout.class);
    target.optionText = Utils.findRequiredViewAsType(source, R.id.optionText, "field 'optionText'", TextView.class);
    target.optionMath = Utils.findRequiredViewAsType(source, R.id.optionMath, "field 'optionMath'", MathView.class);
    target.optionCheck = Utils.findRequiredViewAsType(source, R.id.optionCheck, "field 'optionCheck'", ImageView.class);
    target.optionBg = Utils.findRequiredViewAsType(source, R.id.option_bg, "field 'optionBg'", ImageView.class);
    target.tickHolder = Utils.findRequiredViewAsType(source, R.id.tickLayout, "field 'tickHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VitaminAnswerRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Emptying target before resetting the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.optionHolder = null;
    target.optionText = null;
    target.optionMath = null;
    target.optionCheck = null;
    target.optionBg = null;
    target.tickHolder = null;
  }
}
