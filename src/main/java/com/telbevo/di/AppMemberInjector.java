/*
 * Declares one inject overload for each screen type it lists: activities, fragments and one
 * dialog, covering login, signup, splash, dashboards, tests, videos, downloads, history and
 * notifications. Java picks an overload from the argument's compile-time type. A caller must
 * therefore pass a screen through a variable of its own listed type, or of a subtype of it. A
 * value typed only as a general Activity or Fragment matches no overload and does not compile.
 */
package com.telbevo.di;

import com.telbevo.ui.about.AboutFragment;
import com.telbevo.ui.base.CommonActivityWebView;
import com.telbevo.ui.base.CommonActivityWebViewOri;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionActivity;
import com.telbevo.ui.dashboard.downloads.DownloadsActivity;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerActivity;
import com.telbevo.ui.dashboard.drawer.DrawerActivity;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryActivity;
import com.telbevo.ui.dashboard.drawer.history.pager.VitaminHistoryFragment;
import com.telbevo.ui.dashboard.drawer.history.video.VitaminVideoActivity;
import com.telbevo.ui.dashboard.drawer.question.VitaminQActivity;
import com.telbevo.ui.dashboard.main.MainActivity;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialog;
import com.telbevo.ui.dashboard.menu.MenuActivity;
import com.telbevo.ui.dashboard.menu.references.ReferencesActivity;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherActivity;
import com.telbevo.ui.dashboard.tests.TestActivity;
import com.telbevo.ui.dashboard.tests.exams.ActivityExamsAndResultsWebView;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleActivity;
import com.telbevo.ui.dashboard.tests.testpager.TestListPagerFragment;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsActivity;
import com.telbevo.ui.dashboard.videolisting.videopager.VideoListPagerFragment;
import com.telbevo.ui.login.LoginActivity;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordActivity;
import com.telbevo.ui.notification.NotificationActivity;
import com.telbevo.ui.signup.SignUpActivity;
import com.telbevo.ui.signup.changepass.ChangePasswordActivity;
import com.telbevo.ui.signup.verifyotp.VerifyOtpActivity;
import com.telbevo.ui.splash.SplashActivity;

/**
 * Java forbids two overloads with the same parameter type, so each screen class can appear only
 * once. Adding a screen means adding one more single-argument overload.
 */
public interface AppMemberInjector {

    void inject(AboutFragment fragment);

    void inject(CommonActivityWebView activity);

    void inject(CommonActivityWebViewOri activity);

    void inject(DailyQuestionActivity activity);

    void inject(DownloadsActivity activity);

    void inject(OfflineVideoPlayerActivity activity);

    void inject(DrawerActivity activity);

    void inject(VitaminHistoryActivity activity);
    /**
     * The history activity and its pager fragment each have their own overload, so both are
     * injected through separate calls.
     */
    void inject(VitaminHistoryFragment vitaminHistoryFragment);
    void inject(VitaminVideoActivity vitaminVideoActivity);
    void inject(VitaminQActivity vitaminQActivity);
    void inject(MainActivity activity);

    void inject(LockedDialog fragment);

    void inject(MenuActivity activity);

    void inject(ReferencesActivity referencesActivity);

    void inject(UpgradeActivity upgradeActivity);
    void inject(VoucherActivity voucherActivity);

    /**
     * Parameter names such as mockTestActivity differ from the class names; only the parameter
     * type decides which overload runs.
     */
    void inject(TestActivity mockTestActivity);
    void inject(ActivityExamsAndResultsWebView mockTestResultsAndDetailsActivity);

    void inject(TestBundleActivity mockTestPaymentActivity);
    void inject(TestListPagerFragment questionPagerFragment);

    void inject(VideoListingActivity videoListingActivity);

    void inject(VideoBundleActivity videoActivity);

    void inject(VideoDetailsActivity videoSelectionActivity);
    void inject(VideoListPagerFragment fragment);

    void inject(LoginActivity activity);

    void inject(ForgotPasswordActivity activity);

    void inject(NotificationActivity activity);

    void inject(SignUpActivity activity);
    void inject(ChangePasswordActivity activity);
    void inject(VerifyOtpActivity activity);

    /**
     * Like every overload here, it takes one screen object and returns nothing, so the caller
     * keeps its own reference.
     */
    void inject(SplashActivity activity);
}
