/*
 * Sign-up screen that shows a server-supplied form in a RecyclerView, collects what the user typed
 * and drives a presenter through submission and device registration. onCreate injects
 * dependencies, attaches itself to the presenter and asks it to load the fields. The presenter
 * then calls back showFields, then fetchFcmToken once a submission is accepted, and finally
 * openDailyQuestionScreen after the token it receives back has been registered. keyboardShown,
 * kept current by a global layout listener, decides whether errors appear as a toast or through
 * the base activity.
 */
package com.telbevo.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.telbevo.FeatureFlags;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.form.Form;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionActivity;
import com.telbevo.utils.Logger;

import java.util.Map;

import javax.inject.Inject;

public class SignUpActivity extends BaseActivity implements SignUpFieldsAdapter.OnRetryListener, SignUpView {
    private static final String TAG = "SignUpActivity";

    @Inject
    SignUpPresenter<SignUpView> presenter;

    @Inject
    SignUpFieldsAdapter fieldsAdapter;

    @Inject
    LinearLayoutManager layoutManager;

    @BindView(R.id.sign_up_field_recycler)
    RecyclerView signUpFieldRecycler;

    @BindView(R.id.btn_server_login)
    Button btnServerLogin;

    @BindView(R.id.textView)
    TextView docNameTextView;

    @BindView(R.id.personNameText)
    TextView personNameText;

    /**
     * Set only when the Firebase instance ID lookup succeeds; it stays null until then.
     */
    private String fcmToken;

    /**
     * Holds the last value passed to onKeyboardVisibilityChanged and decides how showErrorMessage
     * reports errors.
     */
    boolean keyboardShown;

    public static Intent newIntent(Context context) {
        return new Intent(context, SignUpActivity.class);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_new);

        // Injection must come before attachView and loadFields, since presenter and fieldsAdapter
        // are null until it runs.
        getActivityComponent().inject(this);

        // The view must be attached before loadFields, which calls getView().showLoading()
        // straight away.
        presenter.attachView(this);

        // Binding has to precede the text setup below and the later showFields callback, both of
        // which use the bound views.
        setUnbinder(ButterKnife.bind(this));

        presenter.loadFields();

        String personName = getString(R.string.person_specialist);

        // With the flag on, every space in the name becomes a line break, e.g. "A B C" turns into
        // "A\nB\nC", and personNameText is hidden; with it off, personNameText is shown.
        if (FeatureFlags.flagTwo){
            personName = personName.replace(" ","\n");
            personNameText.setVisibility(View.GONE);
        }
        else{
            personNameText.setVisibility(View.VISIBLE);
        }
        docNameTextView.setText(personName);

        initViews();

    }

    /**
     * This is the last step before registration. The token is kept in fcmToken and handed to
     * presenter.sendDeviceToken.
     */
    private void storeFcmToken(InstanceIdResult result) {
        // storing token
        fcmToken = result.getToken();

        presenter.sendDeviceToken(fcmToken);
    }

    @OnClick(R.id.btn_server_login)
    public void onSignUpClicked() {
        // collectFormData returns an empty map after showing a toast when a required field is
        // blank, so nothing is submitted in that case.
        Map<String, String> fieldsMap = fieldsAdapter.collectFormData(this);
        if (!fieldsMap.isEmpty()) {
            presenter.submitForm(fieldsMap);
        }
    }



    @Override
    public void showErrorMessage(String message) {

        // While the keyboard is up a short toast is used, with a generic string when message is
        // null; otherwise the base activity handles the message.
        if (keyboardShown) {
            Toast.makeText(this, message == null ? getString(R.string.some_error) : message, Toast.LENGTH_SHORT).show();
        }else{
            super.showErrorMessage(message);}
    }

    @Override
    public void showMessage(int resId) {
        showErrorMessage(getString(resId));
    }

    @Override
    public void showFields(Form form) {
        // Recycler setup happens here rather than in onCreate, so it runs only once the form has
        // arrived.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        signUpFieldRecycler.setLayoutManager(layoutManager);
        signUpFieldRecycler.setItemAnimator(new DefaultItemAnimator());
        signUpFieldRecycler.setAdapter(fieldsAdapter);
        fieldsAdapter.setRetryListener(this);

        // The adapter gets a new values array sized to the form's field count; the row text
        // watchers write typed text into it by position and collectFormData reads it back.
        String values[] = new String[form.getFields().size()];
        fieldsAdapter.addFields(form.getFields(), values);
    }

    @Override
    protected void initViews() {

        Logger.debug(TAG, "Keyboard Shown init");
        setUpKeyboardListener();

    }

    /**
     * Watches the window's visible height: when the soft keyboard takes more than a quarter of the
     * screen, onKeyboardVisibilityChanged(true) records it as shown.
     */
    private void setUpKeyboardListener() {
        final View root = findViewById(android.R.id.content);
        // The listener runs on every layout pass. With a root height of 2000 px and a visible
        // frame bottom of 1200, 800 > 500, so the keyboard counts as shown; a bottom of 1900 gives
        // 100, which counts as hidden. The callback fires only when the state differs from
        // keyboardShown.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            android.graphics.Rect visible = new android.graphics.Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            boolean shown = height - visible.bottom > height / 4;
            if (shown != keyboardShown) {
                onKeyboardVisibilityChanged(shown);
            }
        });
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onNetworkOffline() {
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean shown) {
        super.onKeyboardVisibilityChanged(shown);
        Logger.debug(TAG, "Keyboard Shown "+shown);
        keyboardShown = shown;
    }

    @Override
    public void openDailyQuestionScreen() {
        startActivity(DailyQuestionActivity.createIntent(this));
        // finish removes the sign-up screen from the back stack, so going back from the daily
        // question screen does not return here.
        finish();
    }

    @Override
    public void fetchFcmToken() {
        // The listener is tied to this activity's lifecycle. Only success is handled, so if
        // fetching the token fails, sendDeviceToken is never called.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this,
                this::storeFcmToken);
    }

    @Override
    public void onRetryRequested() {

    }

    @Override
    public void showToast(String message) {
        // Routes through showErrorMessage, so the same keyboard-dependent choice between a toast
        // and the base display applies.
        showErrorMessage(message);
    }
}
