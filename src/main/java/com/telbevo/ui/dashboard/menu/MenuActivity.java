/*
 * Builds the account menu screen: profile name and email, plan heading, watched-time progress,
 * notification badge, and links for support, sharing, password change, past results and logout.
 * onCreate injects the presenter, attaches this view and binds the views. It then asks the
 * presenter for the profile, groups, unread count, badge count and know-more URL, and the
 * presenter answers through the show methods on the UI thread. showMyGroups sums lesson times into
 * totalTime, and only a nonzero sum starts the watched-time request whose answer reaches
 * showWatchedTime. FeatureFlags.flagOne switches chat support between an inline email and phone
 * panel and the Intercom messenger, and decides whether the free plan card shows.
 */
package com.telbevo.ui.dashboard.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.FeatureFlags;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.Lesson;
import com.telbevo.data.model.PlaybackProgress;
import com.telbevo.data.model.UserProfile;
import com.telbevo.data.settings.HelpInfo;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.base.CommonActivityWebView;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.tests.exams.ActivityExamsAndResultsWebView;
import com.telbevo.ui.login.LoginActivity;
import com.telbevo.ui.signup.changepass.ChangePasswordActivity;
import com.telbevo.utils.LabProgressLayout;
import com.telbevo.utils.Logger;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MenuActivity extends BaseActivity implements MenuMvpView {

  private static final String TAG = MenuActivity.class.getSimpleName();

  @Inject
  MenuMvpPresenter<MenuMvpView> presenter;

  @BindView(R.id.freeplan_card)
  CardView freePlanCard;

  @BindView(R.id.progress_videos)
  LabProgressLayout mProgressVideos;

  @BindView(R.id.upgrade_button)
  Button mUpgradeButton;

  private AlertDialog logoutDialog;

  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.user_email)
  TextView userEmail;
  @BindView(R.id.videos_watched_hours)
  TextView mWatchedHours;
  @BindView(R.id.plan_heading)
  TextView mPlanHeading;
  /**
   * Sum of every lesson's total time added by showMyGroups, read as milliseconds by
   * showWatchedTime; while it is zero, the watched-time text and progress bar are not set.
   */
  Integer totalTime = 0;

  @BindView(R.id.bell_icon_count)
  TextView mBellNotificationCount;
  @BindView(R.id.chat_support_option)
  ConstraintLayout chatSupportOption;
  @BindView(R.id.expand_option_icon)
  ImageView expandOptionIcon;

  /**
   * Stays empty until showKnowMoreUrl receives a HelpInfo; while it is empty, onKnowMoreClick
   * shows a toast instead of opening the page.
   */
  String knowMoreUrl = "";
  /**
   * Set from the profile and used only to add the user's name to the support email subject.
   */
  String userFullName;

  public static Intent createIntent(Context context) {
    return new Intent(context, MenuActivity.class);
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected void setupListeners() {

  }

  @Override
  protected void onNetworkOffline() {

  }

  /**
   * Called by the presenter after the server logout succeeded and local data was cleared;
   * finishAffinity also closes the activities below this one in the task, so Back does not return
   * to signed-in screens.
   */
  @Override
  public void onLoggedOut() {
    startActivity(LoginActivity.newIntent(this));
    finishAffinity();
  }

  @OnClick(R.id.back_button)
  public void onBackButtonClicked() {
    onBackPressed();
  }

  @OnClick(R.id.change_password_text)
  public void onChangePasswordClicked() {
    startActivity(ChangePasswordActivity.getStartIntent(getApplicationContext()));
  }

  /**
   * With flagOne set, each click toggles the inline panel holding the email and phone options,
   * turning the arrow to 0 degrees when it opens and 270 when it closes; without the flag the
   * Intercom messenger opens and the panel stays hidden.
   */
  @OnClick(R.id.chat_support)
  public void onChatSupportClicked() {
    Logger.debug(TAG, "Chat Support " + FeatureFlags.flagOne);
    if (FeatureFlags.flagOne) {
      if (chatSupportOption.getVisibility() == View.GONE) {
        chatSupportOption.setVisibility(View.VISIBLE);
        expandOptionIcon.setRotation(0);
      }
      else {
        chatSupportOption.setVisibility(View.GONE);
        expandOptionIcon.setRotation(270);
      }
    }
    else {
      Intercom.client().displayMessenger();
    }



  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu);



    // Order matters: the presenter must be injected before attachView, and views must be bound
    // before the fetch calls, because updateNotificationCount calls showCount at once and writes
    // to the badge view. fetchUserProfile also calls showLoading on the attached view straight
    // away.
    getActivityComponent().inject(this);
    presenter.attachView(this);
    setUnbinder(ButterKnife.bind(this));
    presenter.fetchUserProfile();
    presenter.fetchMyGroups();
    presenter.fetchUnreadCount();
    presenter.updateNotificationCount();
    presenter.fetchKnowMoreUrl();

    mUpgradeButton.setOnClickListener(view -> openUpgrade(view));

    // With flagOne the free plan card is hidden and the expand arrow shown; without it the arrow
    // is only made invisible, since chat support then opens Intercom instead of the panel.
    if (FeatureFlags.flagOne) {
      freePlanCard.setVisibility(View.GONE);
      expandOptionIcon.setVisibility(View.VISIBLE);
    }
    else {
      freePlanCard.setVisibility(View.VISIBLE);
      expandOptionIcon.setVisibility(View.INVISIBLE);
    }
    // The panel starts collapsed in both modes, so the first chat support click opens it.
    chatSupportOption.setVisibility(View.GONE);

  }

  @OnClick(R.id.know_more)
  void onKnowMoreClick() {
    if (knowMoreUrl.length() == 0) {
      Toast.makeText(this, "Know more url not available", Toast.LENGTH_SHORT).show();
      return;
    }
    startActivity(
        CommonActivityWebView.createIntent(getApplicationContext(), "Know More", knowMoreUrl));
  }

  /**
   * A new confirmation dialog is built on each click and kept in logoutDialog so the decline
   * handler can cancel it.
   */
  @OnClick(R.id.logout_text)
  public void onLogoutClicked() {
    Logger.debug(TAG, "Logout Clicked");
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View confirmDialogView =
        getLayoutInflater().inflate(R.layout.confirm_order_layout, null);
    Button accept_button = confirmDialogView.findViewById(R.id.accept_button);
    Button decline_button = confirmDialogView.findViewById(R.id.decline_button);
    TextView message_text = confirmDialogView.findViewById(R.id.message_text);
    accept_button.setOnClickListener(view -> confirmLogout(view));
    // Declining only cancels the dialog; the user stays signed in on this screen.
    decline_button.setOnClickListener(view -> goToLogin(view));
    builder.setView(confirmDialogView);
    builder.setCancelable(true);
    logoutDialog = builder.create();
    logoutDialog.show();
  }

  @OnClick(R.id.previous_results)
  public void onPreviousResultsClicked() {
    Logger.debug(TAG, "previous_results clicked");
    startActivity(ActivityExamsAndResultsWebView.newIntent(getApplicationContext(), "NO_ID"));
  }

  @OnClick(R.id.share)
  public void onShareClicked() {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");


    // The store link is built from the running package name, so it follows whichever application
    // id is installed.
    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
    String shareBody = "Download the app from the Playstore using the link. " + url;
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
    startActivity(Intent.createChooser(sendIntent, "Share via"));
  }

  @OnClick(R.id.support_option_email)
  public void onSupportEmailClick() {
    // Example: a name "Student One" gives the subject "Dr. Support - Student One", while a null or
    // empty name gives just "Dr. Support".
    String subject = "Dr. Support" +
        (userFullName == null || userFullName.length() == 0 ? "" : " - " + userFullName);

    String to = getString(R.string.askdoc_cc_email);
    // The address goes in the mailto path and again as a "to" query parameter; ACTION_SENDTO with
    // a mailto URI limits the chooser to apps that handle email.
    Uri uri = Uri.parse("mailto:" + to).buildUpon()
        .appendQueryParameter("subject", subject)
        .appendQueryParameter("body", "")
        .appendQueryParameter("to", to)
        .build();
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(uri);

    startActivity(Intent.createChooser(intent, "Send email"));
  }

  @OnClick(R.id.support_option_mobile)
  public void onSupportMobileClick() {
    // ACTION_DIAL only fills in the support number in the dialer; the user still places the call,
    // so no call permission is needed.
    String uri = "tel:" + getString(R.string.txt_support_mobile) ;
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse(uri));
    startActivity(intent);
  }

  @OnClick(value = {
      R.id.bell_icon_count,
      R.id.bell_notification_icon,
  })
  public void onViewClicked(View vid) {
    // Both bell views share this handler; any other id is ignored.
    switch (vid.getId()) {
      case R.id.bell_notification_icon:
      case R.id.bell_icon_count:
        openNotifications();
        break;
      default:
        return;
    }
  }


  private void goToLogin(View view) {
    logoutDialog.cancel();
  }

  private void confirmLogout(View view) {
    // WebView storage for every origin is cleared before the logout request is sent. Leaving the
    // screen happens later, in onLoggedOut.
    WebStorage.getInstance().deleteAllData();
    presenter.logout();
    Logger.debug(TAG, "Logout OK Clicked");
  }

  private void openUpgrade(View view) {
    startActivityForResult(UpgradeActivity.getStartIntent(getApplicationContext()),1001);
  }

  @Override
  protected void onResume() {
    // Refreshes the badge from the stored count each time the screen comes back, so counts changed
    // on other screens show up here.
    presenter.updateNotificationCount();

    super.onResume();
  }

  @Override
  public void showKnowMoreUrl(HelpInfo helpInfo) {
    // A null HelpInfo leaves the earlier URL in place.
    if (helpInfo != null) {
      String url = helpInfo.getKnowMoreUrl();
      Logger.debug(TAG, "showKnowMoreUrl:" + url);
      knowMoreUrl = url;
    }
  }

  @Override
  public void showUserProfile(UserProfile userData) {
    userFullName = userData.getName();
    userName.setText(userData.getName());
    userEmail.setText(userData.getEmail());

    // The Intercom launcher is hidden, and the user is registered under the account's id.
    Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);  //set visibility to GONE

    final Registration registration = Registration.create().withUserId(userData.getId())
        .withEmail(userData.getEmail());

    Intercom.client().registerIdentifiedUser(registration);
  }

  /**
   * getWatchedHours returns a string holding milliseconds, parsed as a double. Example: "5400000"
   * gives totalSeconds 5400, totalMinutes 90 and 1 whole hour, so the text reads "Used 1 hour(s),
   * 30 minute(s) and 0 second(s) of H Hours", where H is totalTime in whole hours.
   */
  @Override
  public void showWatchedTime(PlaybackProgress time) {
    if (totalTime != 0) {
      String time1 = time.getWatchedHours();
      Log.d(TAG, "PLAYER_CALLBACK MENUACT showWatchedTime watchedHours  (" + time1 + ")");
      // The cast applies to the parsed value before the division, so fractional milliseconds are
      // dropped first and the division by 1000 is integer division.
      long totalSeconds = (long) Double.parseDouble(time1)/1000;
      long totalMinutes = totalSeconds / 60;
      long totalDays = totalMinutes / 60 / 24;
      // The progress maximum and the current value are both whole hours, so less than an hour of
      // watching shows as zero progress.
      mProgressVideos.setMaxProgress(
          Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toHours(totalTime))));
      mProgressVideos.setCurrentProgress(
          Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toHours((long) Double.parseDouble(time1)))));
      // The text uses the largest nonzero unit: hours with minutes and seconds, else minutes with
      // seconds, else seconds alone. Example: 95000 ms is 0 hours and 1 minute, giving "Used 1
      // minute(s) and 35 second(s) of H Hours".
      if (TimeUnit.MILLISECONDS.toHours((long) Double.parseDouble(time1)) > 00) {
        mWatchedHours.setText("Used " + TimeUnit.MILLISECONDS.toHours((long) Double.parseDouble(time1))
            + " hour(s), " + totalMinutes % 60 + " minute(s) and " + (totalSeconds % 60)
            + " second(s) of " + TimeUnit.MILLISECONDS.toHours(totalTime) + " Hours");
      } else if (TimeUnit.MILLISECONDS.toMinutes((long) Double.parseDouble(time1)) > 00) {
        mWatchedHours.setText("Used " + TimeUnit.MILLISECONDS.toMinutes((long) Double.parseDouble(time1))
            + " minute(s) and " + (totalSeconds % 60)
            + " second(s) of " + TimeUnit.MILLISECONDS.toHours(totalTime) + " Hours");
      } else {
        mWatchedHours.setText("Used " + TimeUnit.MILLISECONDS.toSeconds((long) Double.parseDouble(time1))
            + " second(s) of " + TimeUnit.MILLISECONDS.toHours(totalTime) + " Hours");
      }
    }
  }

  /**
   * The first lesson names the plan, so the list must hold at least one lesson. Each getTotalTime
   * string is parsed as an Integer and added to totalTime, and a non-numeric value throws
   * NumberFormatException. Example: lessons with "3600000" and "7200000" make totalTime 10800000,
   * which showWatchedTime shows as 3 hours.
   */
  @Override
  public void showMyGroups(List<Lesson> myGroups) {
    mPlanHeading.setText((myGroups.get(0)).getName());
    String timings = "";
    List<String> lessonIds = new ArrayList<>();
    for (Lesson lesson : myGroups) {
      lessonIds.add(lesson.getId());
      timings = "(" + lesson.getId() + " - " + lesson.getTotalTime() + ")";
      Log.d(TAG, "PLAYER_CALLBACK MENUACT showMyGroups totalhrs (" + totalTime +"),  timings: "+ timings);
      totalTime = totalTime + Integer.valueOf(lesson.getTotalTime());
      Log.d(TAG, "PLAYER_CALLBACK MENUACT showMyGroups totalhrs after (" + totalTime +")");
    }
    // The request body maps "groupIds" to a copy of the collected lesson ids.
    Map<String, List<String>> params = new HashMap<>();
    List<String> lessonsInGroup = new ArrayList<>();
    lessonsInGroup.addAll(lessonIds);
    params.put("groupIds", lessonsInGroup);
    // A zero total skips the request, so showWatchedTime is not reached when the groups carry no
    // time.
    if (totalTime != 0) {
      presenter.fetchWatchedTimeForGroups(params);
    }

  }

  @Override
  public void showCount(int count) {
    // Zero hides the badge with INVISIBLE rather than GONE, so the bell layout keeps its space.
    if (count != 0) {
      mBellNotificationCount.setVisibility(View.VISIBLE);
      mBellNotificationCount.setText(String.valueOf(count));
    }
    else {
      mBellNotificationCount.setVisibility(View.INVISIBLE);
    }
  }
}
