/*
 * Connects MenuActivity's layout to its fields and click methods, in the form ButterKnife
 * generates for @BindView and @OnClick. The constructor looks up each required view by id and
 * writes it into the activity's package-visible field. A lookup fails with an exception naming the
 * field or method if the view is missing or has the wrong type. Clickable views get a
 * DebouncingOnClickListener that forwards to the matching method, and each of them is also kept
 * here. unbind later uses those references to detach the listeners, and it can run only once per
 * binding.
 */
package com.telbevo.ui.dashboard.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.utils.LabProgressLayout;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private MenuActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View viewBellIconCount;

  private View viewBackButton;

  private View viewPreviousResults;

  private View viewChatSupport;

  private View viewSupportOptionMobile;

  private View viewSupportOptionEmail;

  private View viewShare;

  private View viewKnowMore;

  private View viewChangePasswordText;

  private View viewLogoutText;

  private View viewBellNotificationIcon;

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    View view;
    target.freePlanCard = Utils.findRequiredViewAsType(source, R.id.freeplan_card, "field 'freePlanCard'", CardView.class);
    target.mProgressVideos = Utils.findRequiredViewAsType(source, R.id.progress_videos, "field 'mProgressVideos'", LabProgressLayout.class);
    target.mUpgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_button, "field 'mUpgradeButton'", Button.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", TextView.class);
    target.mWatchedHours = Utils.findRequiredViewAsType(source, R.id.videos_watched_hours, "field 'mWatchedHours'", TextView.class);
    target.mPlanHeading = Utils.findRequiredViewAsType(source, R.id.plan_heading, "field 'mPlanHeading'", TextView.class);
    // The bell count is both a bound field and a click target, so it is found once as a plain
    // View, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bell_icon_count, "field 'mBellNotificationCount' and method 'onViewClicked'");
    target.mBellNotificationCount = Utils.castView(view, R.id.bell_icon_count, "field 'mBellNotificationCount'", TextView.class);
    viewBellIconCount = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.chatSupportOption = Utils.findRequiredViewAsType(source, R.id.chat_support_option, "field 'chatSupportOption'", ConstraintLayout.class);
    target.expandOptionIcon = Utils.findRequiredViewAsType(source, R.id.expand_option_icon, "field 'expandOptionIcon'", ImageView.class);
    // Views bound only for clicks use findRequiredView without a cast, since no field holds them.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_results, "method 'onPreviousResultsClicked'");
    viewPreviousResults = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousResultsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_support, "method 'onChatSupportClicked'");
    viewChatSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatSupportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.support_option_mobile, "method 'onSupportMobileClick'");
    viewSupportOptionMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportMobileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.support_option_email, "method 'onSupportEmailClick'");
    viewSupportOptionEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.know_more, "method 'onKnowMoreClick'");
    viewKnowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKnowMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_text, "method 'onChangePasswordClicked'");
    viewChangePasswordText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_text, "method 'onLogoutClicked'");
    viewLogoutText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    // The bell icon shares onViewClicked with the count badge, so tapping either one opens
    // notifications.
    view = Utils.findRequiredView(source, R.id.bell_notification_icon, "method 'onViewClicked'");
    viewBellNotificationIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity stops holding its views, then removes each click
   * listener so the views stop referring to the activity. A second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freePlanCard = null;
    target.mProgressVideos = null;
    target.mUpgradeButton = null;
    target.userName = null;
    target.userEmail = null;
    target.mWatchedHours = null;
    target.mPlanHeading = null;
    target.mBellNotificationCount = null;
    target.chatSupportOption = null;
    target.expandOptionIcon = null;

    viewBellIconCount.setOnClickListener(null);
    viewBellIconCount = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewPreviousResults.setOnClickListener(null);
    viewPreviousResults = null;
    viewChatSupport.setOnClickListener(null);
    viewChatSupport = null;
    viewSupportOptionMobile.setOnClickListener(null);
    viewSupportOptionMobile = null;
    viewSupportOptionEmail.setOnClickListener(null);
    viewSupportOptionEmail = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewKnowMore.setOnClickListener(null);
    viewKnowMore = null;
    viewChangePasswordText.setOnClickListener(null);
    viewChangePasswordText = null;
    viewLogoutText.setOnClickListener(null);
    viewLogoutText = null;
    viewBellNotificationIcon.setOnClickListener(null);
    viewBellNotificationIcon = null;
  }
}
