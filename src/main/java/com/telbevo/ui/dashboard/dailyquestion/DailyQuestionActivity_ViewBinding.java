/*
 * Connects a DailyQuestionActivity to the views under a source view. The constructor looks up each
 * view by id, casts it to the field's type and assigns it. It also attaches click listeners that
 * forward to the activity's handler methods. The four clickable views are kept in their own fields
 * so unbind can detach their listeners later. unbind clears every field it set on the activity,
 * then the listeners, and may run only once per binding.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;

public class DailyQuestionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private DailyQuestionActivity target;

  private View viewBellIcon;

  private View viewBellCount;

  private View viewChatSupport;

  private View viewSubmit;

  public DailyQuestionActivity_ViewBinding(final DailyQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the source view or the view has another
    // type; the quoted text names the field in that error.
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.bell_notification_icon, "field 'mBellNotificationIcon' and method 'onViewClicked'");
    target.mBellNotificationIcon = Utils.castView(view, R.id.bell_notification_icon, "field 'mBellNotificationIcon'", ImageView.class);
    viewBellIcon = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_icon_count, "field 'mBellNotificationCount' and method 'onViewClicked'");
    target.mBellNotificationCount = Utils.castView(view, R.id.bell_icon_count, "field 'mBellNotificationCount'", TextView.class);
    viewBellCount = view;
    // Same handler as the bell icon; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainHolder = Utils.findRequiredViewAsType(source, R.id.main_question_holder, "field 'mainHolder'", ConstraintLayout.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    viewSubmit = view;
    // A submit tap runs onSubmitClick, which checks for a selection before calling the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_support, "field 'chatSupport' and method 'onChatSupportClicked'");
    target.chatSupport = Utils.castView(view, R.id.chat_support, "field 'chatSupport'", TextView.class);
    viewChatSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatSupportClicked();
      }
    });
    target.docImage = Utils.findRequiredViewAsType(source, R.id.doc_image, "field 'docImage'", ImageView.class);
    target.questionOption = Utils.findRequiredViewAsType(source, R.id.question_option, "field 'questionOption'", ConstraintLayout.class);
    target.mOptionRecycler = Utils.findRequiredViewAsType(source, R.id.option_recycler, "field 'mOptionRecycler'", RecyclerView.class);
    // questionComingSoon gets no listener, so unbind only nulls the field.
    target.questionComingSoon = Utils.findRequiredViewAsType(source, R.id.question_coming_soon, "field 'questionComingSoon'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DailyQuestionActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching listeners
    // that were already removed.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first marks the binding as used before the activity's fields are nulled.
    this.target = null;

    target.mNavigation = null;
    target.mBellNotificationIcon = null;
    target.mBellNotificationCount = null;
    target.mainHolder = null;
    target.questionImage = null;
    target.questionText = null;
    target.submitButton = null;
    target.chatSupport = null;
    target.docImage = null;
    target.questionOption = null;
    target.mOptionRecycler = null;
    target.questionComingSoon = null;

    // Listener removal uses the four view fields set in the constructor, which are non-null until
    // this point.
    viewBellIcon.setOnClickListener(null);
    viewBellIcon = null;
    viewBellCount.setOnClickListener(null);
    viewBellCount = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewChatSupport.setOnClickListener(null);
    viewChatSupport = null;
  }
}
