/*
 * Login screen that passes the typed email and password to the presenter and carries out its
 * callbacks. It fetches a Firebase instance token once login succeeds and opens the daily question
 * screen once that token is registered. The presenter is injected and attached in onCreate and
 * detached in onDestroy. A sign-up screen can be started for a result, and on success the user
 * name and password it returns are logged in directly. A feature flag changes how the heading text
 * is laid out.
 */
package com.telbevo.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telbevo.FeatureFlags;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionActivity;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordActivity;
import com.telbevo.ui.signup.SignUpActivity;

public class LoginActivity extends BaseActivity implements LoginMvpView {

    /**
     * Injected through getActivityComponent in onCreate; every callback and click handler below
     * relies on it being set.
     */
    LoginMvpPresenter<LoginMvpView> presenter;

    @BindView(R.id.et_email)
    EditText mEmailEditText;

    @BindView(R.id.et_password)
    EditText mPasswordEditText;

    @BindView(R.id.forgot_password)
    TextView forgotPassword;

    @BindView(R.id.sign_up)
    TextView signUp;

    @BindView(R.id.textView)
    TextView docNameTextView;

    @BindView(R.id.personNameText)
    TextView personNameText;

    /**
     * Holds the token from the most recent successful fetch, which is forwarded to the presenter
     * as soon as it arrives.
     */
    private String deviceToken;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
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
    public void openDailyQuestionScreen() {
        startActivity(DailyQuestionActivity.createIntent(this));
        // Finishing removes the login screen, so back navigation from the daily question screen
        // does not return here.
        finish();
    }

    @Override
    public void requestDeviceToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, instanceIdResult -> {
                    deviceToken = instanceIdResult.getToken();
                    presenter.sendDeviceToken(deviceToken);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code of the sign-up screen started in onSignUpClicked
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // The sign-up result carries USER_NAME and PASSWORD extras, and these go through
                // the same presenter login path as the login button.
                presenter.login(data.getStringExtra("USER_NAME"), data.getStringExtra("PASSWORD"));
            } else {
                // Any result other than OK, such as backing out of sign-up, only shows this
                // prompt.
                Toast.makeText(this, "Please login", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Injection must come before attachView, which is called on the injected presenter, and
        // binding must come before the views are used below.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));

        presenter.attachView(this);

        String medioText = getString(R.string.person_specialist);
        // With the flag on, every space in the heading becomes a line break and the separate name
        // line is hidden. For example, "A B C" shows on three lines.
        if (FeatureFlags.flagTwo) {
            medioText = medioText.replace(" ", "\n");
            personNameText.setVisibility(View.GONE);
        } else {
            personNameText.setVisibility(View.VISIBLE);
        }
        docNameTextView.setText(medioText);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super drops the presenter's view; results that arrive later are ignored
        // by its isViewAttached checks.
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick(R.id.forgot_password)
    public void onForgotPasswordClicked() {
        startActivity(ForgotPasswordActivity.getStartIntent(getApplicationContext()));
    }

    @OnClick(R.id.btn_server_login)
    void onServerLoginClick(View v) {
        // The raw text is passed as is; the presenter checks for empty fields.
        presenter.login(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString());
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClicked() {
        startActivityForResult(SignUpActivity.newIntent(getApplicationContext()), 1002);
    }

}
