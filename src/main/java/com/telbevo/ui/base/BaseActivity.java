/*
 * Base activity for the app's screens. onCreate builds a per-screen injector from the
 * application's component, marks the window secure, and registers two receivers: one for system
 * connectivity broadcasts and one for local broadcasts, whose offline case calls the subclass's
 * onNetworkOffline. onDestroy unregisters both and unbinds any binding set through setUnbinder.
 * The MvpView callbacks that presenters call route messages to a snackbar, loading to a progress
 * dialog and session expiry to a dialog that leads to login. attachBaseContext wraps the context
 * so custom fonts apply.
 */
package com.telbevo.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.telbevo.MvpApp;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.di.AppComponentImpl;
import com.telbevo.di.AppMemberInjector;
import com.telbevo.di.module.ScreenModule;
import com.telbevo.ui.login.LoginActivity;
import com.telbevo.ui.notification.NotificationActivity;
import com.telbevo.utils.AppUtils;
import com.telbevo.utils.NetworkStateChangeReceiver;
import com.telbevo.utils.NetworkUtils;
import com.telbevo.utils.PermissionHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    /**
     * Per-screen injector, null until onCreate runs; fragments and dialogs reach it through
     * getActivityComponent.
     */
    private AppMemberInjector activityComponent;

    private Unbinder unbinder;

    private IntentFilter intentFilter;

    private BroadcastReceiver networkReceiver;

    private BroadcastReceiver localNetworkReceiver;

    /**
     * Holds only the latest loading dialog; showLoading cancels the old one before replacing it.
     */
    private ProgressDialog progressDialog;

    protected abstract void initViews();

    protected abstract void setupListeners();

    protected abstract void onNetworkOffline();

    /**
     * Finishing this activity keeps back from returning to it once login opens; the View argument
     * is not read.
     */
    private void goToLogin(View view) {
        startActivity(LoginActivity.newIntent(this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getApplication must be an MvpApp or the cast throws; its app-wide component feeds the
        // data module while the screen module gets this activity.
        activityComponent = AppComponentImpl
            .builder()
            .appModule(new ScreenModule(this))
            .dataModule(((MvpApp) getApplication()).getAppComponent())
            .build();
        // FLAG_SECURE: blocks screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The receiver must exist before registerNetworkReceiver registers it.
        networkReceiver = new NetworkStateChangeReceiver();
        registerNetworkReceiver();
        // Only local broadcasts with this action, carrying a boolean isNetworkAvailable extra,
        // reach localNetworkReceiver.
        intentFilter = new IntentFilter("yourapp.packagename.NetworkAvailable");
        localNetworkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as false, so such a broadcast counts as offline and calls
                // onNetworkOffline.
                String networkStatus = intent.getBooleanExtra("isNetworkAvailable", false)
                    ? "Connected!"
                    : "Disconnected!";
                if (networkStatus.equals("Connected!")) {
                    Log.e("BaseActivity", "networkStatus : Connected...BUT method commented");
                } else {
                    Log.e("BaseActivity", "networkStatus : Offline...");
                    onNetworkOffline();
                }
            }
        };
        // Receives only broadcasts sent through LocalBroadcastManager in this process; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(localNetworkReceiver, intentFilter);
    }

    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);

        View sbView = snackbar.getView();
        // The message text view is looked up by this id so it can be recoloured white.
        TextView textView = sbView.findViewById(io.intercom.android.sdk.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

    /**
     * Registers for system CONNECTIVITY_ACTION broadcasts; on API levels below M neither branch
     * runs, so nothing is registered.
     */
    private void registerNetworkReceiver() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    protected void unregisterNetworkReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets this run more than once, as from a subclass and then
        // onDestroy.
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    protected void checkPermissions() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        // When PermissionHelper invokes the callback, this screen is replaced by login.
        permissionHelper.check(this::goToLogin);
    }

    @Override
    protected void onDestroy() {
        // Null if the subclass never called setUnbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unregisterNetworkReceiver();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localNetworkReceiver);
        super.onDestroy();
    }

    @Override
    public void showMessage(int resId) {
        showErrorMessage(getString(resId));
    }

    public AppMemberInjector getActivityComponent() {
        return activityComponent;
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void showToast(int messageCode) {
        showToast(getString(messageCode));
    }

    @Override
    public void showErrorMessage(String message) {
        // A null message falls back to the generic error text, so callers can pass an exception
        // message unchecked.
        showSnackbar(message == null ? getString(R.string.some_error) : message);
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog, so cancelling the previous one first stops them
        // stacking.
        hideLoading();
        progressDialog = AppUtils.showLoadingDialog(this);
    }

    public void showToast(String message) {
        Toast
            .makeText(this,
                message == null ? getString(R.string.some_error) : message, Toast.LENGTH_SHORT)
            .show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was made or it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void removeFragment(String tag) {
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(getApplicationContext());
    }

    protected void onKeyboardVisibilityChanged(boolean shown) {
    }

    public void onViewAttached() {
    }

    @Override
    public void showSessionExpiredDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The confirm layout is reused with decline hidden and cancel disabled, so back does
        // nothing and accept, which opens login, is the only way out.
        View view = getLayoutInflater().inflate(R.layout.confirm_order_layout, null);
        Button accept_button = view.findViewById(R.id.accept_button);
        Button decline_button = view.findViewById(R.id.decline_button);
        TextView message_text = view.findViewById(R.id.message_text);
        message_text.setText("Session Expired. Please login again.");

        accept_button.setOnClickListener(v -> {
            goToLogin(v);
        });
        decline_button.setVisibility(View.GONE);
        alert.setView(view);
        alert.setCancelable(false);
        alert.show();
    }

    public void openNotifications() {
        startActivity(NotificationActivity.newIntent(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply its configured fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
