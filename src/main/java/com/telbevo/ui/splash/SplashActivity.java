/*
 * Runs the splash screen. On create it sets up the view, attaches the presenter and starts the
 * feature-set request, then posts a task that asks the presenter to route after 1500 ms. The
 * presenter answers by calling one of the two open methods. Each open method starts the next
 * screen and finishes this one, so Back does not return to the splash. onDestroy cancels any
 * pending route before detaching the presenter.
 */
package com.telbevo.ui.splash;

import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionActivity;
import com.telbevo.ui.login.LoginActivity;
import com.telbevo.utils.ActivityUtils;

public class SplashActivity extends BaseActivity implements SplashMvpView {

    private Handler handler;
    // Leaves the splash screen once the delay has passed
    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if(presenter!=null){
                presenter.route();
            }
        }
    };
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
     * Package-private so that SplashActivityInjector can assign it directly.
     */
    SplashMvpPresenter<SplashMvpView> presenter;
    @Override
    public void openLoginScreen() {
        startActivity(LoginActivity.newIntent(this));
        finish();
    }

    @Override
    public void openDailyQuestionScreen() {
        startActivity(DailyQuestionActivity.createIntent(this));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        presenter.fetchSplashData();
        ActivityUtils.setupActivity(this);
        handler = new Handler();
        // The route runs after 1500 ms whether or not the fetch started above has finished.
        handler.postDelayed(navigateRunnable, 1500);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing the pending task keeps route from running once the activity is being
            // destroyed.
            handler.removeCallbacks(navigateRunnable);
        }
        presenter.detachView();
        super.onDestroy();
    }
}
