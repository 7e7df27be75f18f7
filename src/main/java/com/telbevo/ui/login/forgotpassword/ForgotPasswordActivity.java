/*
 * Screen where the user types an e-mail address for a password reset. The submit button passes the
 * trimmed text to the injected presenter, which checks it and sends the request. On success the
 * presenter calls onResetEmailSent, which shows a toast and closes the screen. onDestroy detaches
 * the view, so responses that arrive later skip every view call.
 */
package com.telbevo.ui.login.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.base.BaseActivity;

/**
 * Takes an e-mail address and asks the server to send a password reset link to it.
 */
public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordMvpView {

    ForgotPasswordMvpPresenter<ForgotPasswordMvpView> presenter;

    private EditText emailEditText;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ForgotPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Fills the presenter field; without it, attachView on the next line would throw on a null
        // field.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initViews();
        setupListeners();
    }

    @Override
    protected void initViews() {
        emailEditText = findViewById(R.id.et_email);
    }

    @Override
    protected void setupListeners() {
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // Trimming means input of only spaces reaches the presenter as empty and is rejected
        // before any request.
        findViewById(R.id.button_submit).setOnClickListener(
                v -> presenter.sendResetEmail(emailEditText.getText().toString().trim()));
    }

    @Override
    protected void onNetworkOffline() {
    }

    @Override
    public void onResetEmailSent() {
        showToast(R.string.reset_email_sent);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
