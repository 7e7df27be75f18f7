/*
 * Screen for changing the account password: it reads the current, new and confirm entries and
 * passes them unchanged to the presenter, which validates them and sends the request. On success
 * the presenter calls onPasswordChanged, which shows a toast and closes the screen. It also shows
 * a bell badge whose count is fetched when the screen is created and again each time it resumes.
 * The steps in onCreate must stay in order, because the badge update writes to a view field that
 * ButterKnife assigns.
 */
package com.telbevo.ui.signup.changepass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordMvpView {

  /**
   * Filled in from outside, as ChangePasswordActivityInjector.setPresenter does; it must be set by
   * the inject call in onCreate before attachView runs.
   */
  ChangePasswordMvpPresenter<ChangePasswordMvpView> presenter;
  @BindView(R.id.et_password_new_confirm)
  TextInputEditText etPasswordNewConfirm;
  @BindView(R.id.et_password_new)
  TextInputEditText etPasswordNew;
  @BindView(R.id.et_password_current)
  TextInputEditText etPasswordCurrent;
  @BindView(R.id.button_submit)
  Button buttonSubmit;
  @BindView(R.id.bell_icon_count)
  TextView mBellNotificationCount;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, ChangePasswordActivity.class);
  }

  /**
   * Sends the raw field text with no trimming, so a password of only spaces passes the presenter's
   * empty checks.
   */
  private void submitPasswordChange(View view) {
    presenter.changePassword(etPasswordCurrent.getText().toString(),
        etPasswordNew.getText().toString(),
        etPasswordNewConfirm.getText().toString());
  }

  @Override
  public void setNotificationCount(int count) {
    // A zero count hides the badge. A nonzero count sets the text and shows the badge.
    if (count != 0) {
      mBellNotificationCount.setText(String.valueOf(count));
      mBellNotificationCount.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE hides the badge but keeps its layout space, so the bell icon does not shift.
      mBellNotificationCount.setVisibility(View.INVISIBLE);
    }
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

  @Override
  public void onPasswordChanged() {
    Toast.makeText(this,"Password Changed",Toast.LENGTH_SHORT).show();
    // Closes the screen only after a successful change; on failure the presenter shows an error
    // and the screen stays open.
    finish();
  }

  @OnClick(R.id.back_button)
  public void onBackButtonClicked() {
    onBackPressed();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    // Injection must come before attachView, since attachView is called on the injected presenter.
    getActivityComponent().inject(this);
    presenter.attachView(this);
    // Binding must come before the fetch calls, because setNotificationCount writes to
    // mBellNotificationCount, which is assigned here.
    setUnbinder(ButterKnife.bind(this));
    presenter.fetchUnreadCount();
    presenter.fetchNotificationCount();
    buttonSubmit.setOnClickListener(view -> submitPasswordChange(view));
  }

  @Override
  protected void onResume() {
    // Refreshes the badge each time the screen returns to the foreground, so the count stays
    // current after the user visits notifications.
    presenter.fetchNotificationCount();
    super.onResume();
  }

  @OnClick({R.id.bell_notification_icon})
  public void onViewClicked(View view) {
    // Only the bell icon is routed here; openNotifications comes from BaseActivity.
    switch (view.getId()) {
      case R.id.bell_notification_icon:
        openNotifications();
        break;
    }
  }
}
