/*
 * Binds an option row's holder to its layout: the container, the MathView text and the check icon
 * are looked up by id and assigned to the holder. No click listener is set here, because the
 * adapter sets the row click itself in bind. unbind nulls the three fields and throws if it
 * already ran.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

import io.github.kexanie.library.MathView;

public class DailyQuestionRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyQuestionRecyclerAdapter.ViewHolder target;

  public DailyQuestionRecyclerAdapter$ViewHolder_ViewBinding(
      DailyQuestionRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.optionHolder = Utils.findRequiredViewAsType(source, R.id.optionHolder, "field 'optionHolder'", LinearLayout.class);
    target.optionText = Utils.findRequiredViewAsType(source, R.id.optionText, "field 'optionText'", MathView.class);
    target.optionCheck = Utils.findRequiredViewAsType(source, R.id.optionCheck, "field 'optionCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    DailyQuestionRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.optionHolder = null;
    target.optionText = null;
    target.optionCheck = null;
  }
}
