/*
 * Screen for the OTP step: onCreate sets the layout, injects the presenter, attaches this view and
 * binds views.
 */
package com.telbevo.ui.signup.verifyotp;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.base.BaseActivity;

public class VerifyOtpActivity extends BaseActivity implements VerifyOtpMvpView {

  VerifyOtpMvpPresenter<VerifyOtpMvpView> presenter;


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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verify_otp);
    // Must run before attachView, since presenter is null until injected.
    getActivityComponent().inject(this);
    presenter.attachView(this);
    setUnbinder(ButterKnife.bind(this));
  }


}
