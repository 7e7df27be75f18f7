/*
 * Screen where the user types a voucher code and submits it. On success the returned Voucher goes
 * back to the calling screen as the activity result, and this screen finishes. onCreate injects
 * the presenter, sets the layout, attaches itself to the presenter, binds views, and runs
 * initViews. Errors show as a toast while the keyboard is visible and otherwise through the base
 * class display; keyboard state comes from visibility callbacks.
 */
package com.telbevo.ui.dashboard.menu.upgrade.voucher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.Voucher;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.utils.Logger;

public class VoucherActivity extends BaseActivity implements VoucherMvpView {

  private static final String TAG = VoucherActivity.class.getSimpleName();
  /**
   * Written by onKeyboardVisibilityChanged and read by showErrorMessage to pick how errors appear.
   */
  boolean keyboardVisible;
  /**
   * Must be injected before onCreate calls attachView on it.
   */
  VoucherMvpPresenter<VoucherMvpView> presenter;
  @BindView(R.id.et_email)
  TextInputEditText etVoucherCode;
  @BindView(R.id.button_submit)
  Button buttonSubmit;
  @BindView(R.id.back_button)
  ImageView backButton;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, VoucherActivity.class);
  }

  @Override
  public void showMessage(final int mesage) {
    showErrorMessage((getString(mesage)));
  }

  @Override
  protected void setupListeners() {

  }

  @Override
  public void showVoucherResult(Voucher voucher) {

    final Intent data = new Intent();
    // The caller reads the voucher under this key. putExtra accepts the object only if Voucher is
    // Parcelable or Serializable.
    data.putExtra("VOUCHER_RESPONSE_MODEL", voucher);
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  protected void onNetworkOffline() {

  }

  @Override
  protected void onKeyboardVisibilityChanged(final boolean connected) {
    super.onKeyboardVisibilityChanged(connected);
    Logger.debug(TAG, "Keyboard Shown " + connected);
    keyboardVisible = connected;
  }

  @Override
  public void showErrorMessage(final String errorMsg) {
    if (keyboardVisible) {
      // A null message falls back to the some_error string in the toast. In the other branch null
      // is passed to the base class as it is.
      Toast.makeText(this, errorMsg == null ? getString(R.string.some_error) : errorMsg,
          Toast.LENGTH_SHORT).show();
    } else {
      super.showErrorMessage(errorMsg);
    }
  }

  @Override
  public void showToast(final String errorMsg) {
    showErrorMessage(errorMsg);
  }

  @Override
  protected void initViews() {
    Logger.debug(TAG, "Keyboard Shown init");
    checkPermissions();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivityComponent().inject(this);
    // The layout must be set before ButterKnife.bind, because required views are looked up by id
    // in it.
    setContentView(R.layout.activity_voucher);
    presenter.attachView(this);
    setUnbinder(ButterKnife.bind(this));
    initViews();
  }

  @OnClick({R.id.back_button, R.id.button_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_button:
        onBackPressed();
        break;
      case R.id.button_submit:
        // The raw text is sent without trimming and may be empty.
        presenter.submitCode(etVoucherCode.getText().toString());
        break;
    }
  }
}
