/*
 * Acts as the per-activity source of screen objects: it keeps one AppCompatActivity and hands out
 * presenters, RecyclerView adapters, a layout manager, an RxJava CompositeDisposable and a
 * SchedulerProvider. Each bind method returns the concrete presenter it receives, typed as its
 * presenter interface. Each create method builds a new object on every call, and the adapters
 * start from new empty ArrayLists. The factory classes in this package call these package-private
 * methods and pass each result through dagger.internal.Preconditions.checkNotNull, so a null
 * result fails there with a NullPointerException.
 */
package com.telbevo.di.module;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbevo.ui.about.AboutPresenter;
import com.telbevo.ui.about.AboutPresenterImpl;
import com.telbevo.ui.about.AboutView;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionPresenter;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionPresenterImpl;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionRecyclerAdapter;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionView;
import com.telbevo.ui.dashboard.downloads.DownloadsPresenter;
import com.telbevo.ui.dashboard.downloads.DownloadsPresenterImpl;
import com.telbevo.ui.dashboard.downloads.DownloadsView;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerPresenter;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerPresenterImpl;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerView;
import com.telbevo.ui.dashboard.drawer.DrawerPresenter;
import com.telbevo.ui.dashboard.drawer.DrawerPresenterImpl;
import com.telbevo.ui.dashboard.drawer.DrawerRecyclerAdapter;
import com.telbevo.ui.dashboard.drawer.DrawerView;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryPresenter;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryPresenterImpl;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryView;
import com.telbevo.ui.dashboard.drawer.history.pager.VitaminAnswerRecyclerAdapter;
import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryPresenter;
import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryPresenterImpl;
import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryView;
import com.telbevo.ui.dashboard.drawer.question.QuestionPresenter;
import com.telbevo.ui.dashboard.drawer.question.QuestionPresenterImpl;
import com.telbevo.ui.dashboard.drawer.question.QuestionView;
import com.telbevo.ui.dashboard.drawer.question.VitaminQRecyclerAdapter;
import com.telbevo.ui.dashboard.main.MainPresenter;
import com.telbevo.ui.dashboard.main.MainPresenterImpl;
import com.telbevo.ui.dashboard.main.MainView;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogPresenter;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogPresenterImpl;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogView;
import com.telbevo.ui.dashboard.menu.MenuMvpPresenter;
import com.telbevo.ui.dashboard.menu.MenuMvpView;
import com.telbevo.ui.dashboard.menu.MenuPresenterImpl;
import com.telbevo.ui.dashboard.menu.references.ReferencesMainAdapter;
import com.telbevo.ui.dashboard.menu.references.ReferencesPresenter;
import com.telbevo.ui.dashboard.menu.references.ReferencesPresenterImpl;
import com.telbevo.ui.dashboard.menu.references.ReferencesView;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeAdapter;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenter;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenterImpl;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeView;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherMvpPresenter;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherMvpView;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherPresenter;
import com.telbevo.ui.dashboard.tests.TestMainRecyclerAdapter;
import com.telbevo.ui.dashboard.tests.TestsPresenter;
import com.telbevo.ui.dashboard.tests.TestsPresenterImpl;
import com.telbevo.ui.dashboard.tests.TestsView;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenter;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenterImpl;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleView;
import com.telbevo.ui.dashboard.tests.testpager.TestBundleRecyclerAdapter;
import com.telbevo.ui.dashboard.videolisting.VideoListMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.VideoListMvpView;
import com.telbevo.ui.dashboard.videolisting.VideoListPresenter;
import com.telbevo.ui.dashboard.videolisting.VideoListRecyclerAdapter;
import com.telbevo.ui.dashboard.videolisting.VideoMainRecyclerAdapter;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleMvpView;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundlePresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsMvpView;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsPresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoIndexesAdapter;
import com.telbevo.ui.dashboard.videolisting.videopager.VideoBundleRecyclerAdapter;
import com.telbevo.ui.login.LoginMvpPresenter;
import com.telbevo.ui.login.LoginMvpView;
import com.telbevo.ui.login.LoginPresenter;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordMvpPresenter;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordMvpView;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordPresenter;
import com.telbevo.ui.notification.NotificationAdapter;
import com.telbevo.ui.notification.NotificationMvpPresenter;
import com.telbevo.ui.notification.NotificationMvpView;
import com.telbevo.ui.notification.NotificationPresenter;
import com.telbevo.ui.signup.SignUpFieldsAdapter;
import com.telbevo.ui.signup.SignUpPresenter;
import com.telbevo.ui.signup.SignUpPresenterImpl;
import com.telbevo.ui.signup.SignUpView;
import com.telbevo.ui.signup.changepass.ChangePasswordMvpPresenter;
import com.telbevo.ui.signup.changepass.ChangePasswordMvpView;
import com.telbevo.ui.signup.changepass.ChangePasswordPresenter;
import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpPresenter;
import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpView;
import com.telbevo.ui.signup.verifyotp.VerifyOtpPresenter;
import com.telbevo.ui.splash.SplashMvpPresenter;
import com.telbevo.ui.splash.SplashMvpView;
import com.telbevo.ui.splash.SplashPresenter;
import com.telbevo.utils.rx.SchedulerProvider;
import com.telbevo.utils.rx.SchedulerProviderImpl;

import java.util.ArrayList;

// Supplies the activity-scoped presenters, adapters and helpers of the screens.
public class ScreenModule {

    /**
     * The activity given to the constructor. getActivity returns it, and the four adapters that
     * take an activity (video main, video list, video bundle and test bundle) all receive this
     * same reference, null included if null was passed in.
     */
    private AppCompatActivity activity;


    /**
     * Stores the activity as is, with no null check. No method here reassigns the field, so every
     * object from this module that needs an activity gets this one.
     */
    public ScreenModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-private, so only code in this package can call it; the adapter create methods read
     * the activity through it rather than through the field.
     */
    AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * Uses its parameter, not the stored field, so the caller chooses the activity behind the
     * manager. Each call returns a new LinearLayoutManager, and one manager cannot serve two
     * RecyclerViews at once, so each list needs its own call.
     */
    LinearLayoutManager provideLayoutManager(AppCompatActivity activity) {
        return new LinearLayoutManager(activity);
    }

    /**
     * Returns the very AboutPresenterImpl it receives, only widened to the AboutPresenter
     * interface. It creates and wraps nothing, so anyone asking for the interface shares whatever
     * instance was passed in, and a null argument comes back as null.
     */
    AboutPresenter<AboutView> bindAboutPresenter(AboutPresenterImpl<AboutView> presenter) {
        return presenter;
    }

    /**
     * Same pattern as bindAboutPresenter: the argument comes back unchanged, so the DailyQuestion
     * presenter's lifetime and sharing are set by whoever builds the DailyQuestionPresenterImpl.
     */
    DailyQuestionPresenter<DailyQuestionView> bindDailyQuestionPresenter(DailyQuestionPresenterImpl<DailyQuestionView> presenter) {
        return presenter;
    }

    DownloadsPresenter<DownloadsView> bindDownloadsPresenter(DownloadsPresenterImpl<DownloadsView> presenter) {
        return presenter;
    }

    OfflineVideoPlayerPresenter<OfflineVideoPlayerView> bindOfflineVideoPlayerPresenter(OfflineVideoPlayerPresenterImpl<OfflineVideoPlayerView> presenter) {
        return presenter;
    }

    /**
     * A plain upcast like the others. The view type argument is fixed to DrawerView on both sides,
     * so a DrawerPresenterImpl declared for another view type does not compile here.
     */
    DrawerPresenter<DrawerView> bindDrawerPresenter(DrawerPresenterImpl<DrawerView> presenter) {
        return presenter;
    }

    VitaminHistoryPresenter<VitaminHistoryView> bindVitaminHistoryPresenter(VitaminHistoryPresenterImpl<VitaminHistoryView> presenter) {
        return presenter;
    }

    VideoHistoryPresenter<VideoHistoryView> bindHistoryVideoPresenter(VideoHistoryPresenterImpl<VideoHistoryView> presenter) {
        return presenter;
    }

    QuestionPresenter<QuestionView> bindQuestionPresenter(QuestionPresenterImpl<QuestionView> presenter) {
        return presenter;
    }

    MainPresenter<MainView> bindMainPresenter(MainPresenterImpl<MainView> presenter) {
        return presenter;
    }

    LockedDialogPresenter<LockedDialogView> bindLockDialogPresenter(LockedDialogPresenterImpl<LockedDialogView> presenter) {
        return presenter;
    }

    /**
     * Returns its argument unchanged. The parameter is MenuPresenterImpl, and the declared return
     * type is MenuMvpPresenter, and both are fixed to MenuMvpView.
     */
    MenuMvpPresenter<MenuMvpView> bindMenuPresenter(MenuPresenterImpl<MenuMvpView> presenter) {
        return presenter;
    }

    ReferencesPresenter<ReferencesView> bindReferencesPresenter(ReferencesPresenterImpl<ReferencesView> presenter) {
        return presenter;
    }

    UpgradePresenter<UpgradeView> bindUpgradePresenter(UpgradePresenterImpl<UpgradeView> presenter) {
        return presenter;
    }

    /**
     * Returns the VoucherPresenter unchanged as a VoucherMvpPresenter. With no logic in between, a
     * null here reaches the caller untouched, and only a checkNotNull wrapper around this call
     * would reject it.
     */
    VoucherMvpPresenter<VoucherMvpView> bindVoucherPresenter(VoucherPresenter<VoucherMvpView> presenter) {
        return presenter;
    }

    TestsPresenter<TestsView> bindTestsPresenter(TestsPresenterImpl<TestsView> presenter) {
        return presenter;
    }

    TestBundlePresenter<TestBundleView> bindTestBundlePresenter(TestBundlePresenterImpl<TestBundleView> presenter) {
        return presenter;
    }

    VideoListMvpPresenter<VideoListMvpView> bindVideoListPresenter(VideoListPresenter<VideoListMvpView> presenter) {
        return presenter;
    }

    VideoBundleMvpPresenter<VideoBundleMvpView> bindVideoBundlePresenter(VideoBundlePresenter<VideoBundleMvpView> presenter) {
        return presenter;
    }

    VideoDetailsMvpPresenter<VideoDetailsMvpView> bindVideoDetailsPresenter(VideoDetailsPresenter<VideoDetailsMvpView> presenter) {
        return presenter;
    }

    /**
     * A plain upcast from LoginPresenter to LoginMvpPresenter. Because both are typed on
     * LoginMvpView, callers of the interface see the presenter only through the view contract that
     * the login screen uses.
     */
    LoginMvpPresenter<LoginMvpView> bindLoginPresenter(LoginPresenter<LoginMvpView> presenter) {
        return presenter;
    }

    ForgotPasswordMvpPresenter<ForgotPasswordMvpView> bindForgotPasswordPresenter(ForgotPasswordPresenter<ForgotPasswordMvpView> presenter) {
        return presenter;
    }

    NotificationMvpPresenter<NotificationMvpView> bindNotificationPresenter(NotificationPresenter<NotificationMvpView> presenter) {
        return presenter;
    }

    SignUpPresenter<SignUpView> bindSignUpPresenter(SignUpPresenterImpl<SignUpView> presenter) {
        return presenter;
    }

    ChangePasswordMvpPresenter<ChangePasswordMvpView> bindChangePasswordPresenter(ChangePasswordPresenter<ChangePasswordMvpView> presenter) {
        return presenter;
    }

    /**
     * Returns the VerifyOtpPresenter it receives as a VerifyOtpMvpPresenter.
     * VerifyOtpPresenterFactory calls this method by name and signature, so renaming it or
     * changing its generic types breaks that factory.
     */
    VerifyOtpMvpPresenter<VerifyOtpMvpView> bindVerifyOtpPresenter(VerifyOtpPresenter<VerifyOtpMvpView> presenter) {
        return presenter;
    }

    SplashMvpPresenter<SplashMvpView> bindSplashPresenter(SplashPresenter<SplashMvpView> presenter) {
        return presenter;
    }

    /**
     * Returns a new, empty CompositeDisposable on each call, so no two calls return the same one.
     * Disposing or clearing one leaves the subscriptions held by the others running.
     */
    io.reactivex.disposables.CompositeDisposable createCompositeDisposable() {
        return new io.reactivex.disposables.CompositeDisposable();
    }


    /**
     * Each call makes a new SchedulerProviderImpl. Nothing is cached in this module, so separate
     * callers get distinct provider objects.
     */
    SchedulerProvider createSchedulerProvider() {
        return new SchedulerProviderImpl();
    }

    /**
     * Starts the adapter on a new empty ArrayList. No two adapters built by this module start on
     * the same list object, so each one begins with zero items.
     */
    NotificationAdapter createNotificationAdapter() {
        return new NotificationAdapter(new ArrayList<>());
    }

    /**
     * Same as the notification adapter: a new adapter on its own new empty list per call.
     * TestMainAdapterFactory reaches this method through its static helpers.
     */
    TestMainRecyclerAdapter createTestMainAdapter() {
        return new TestMainRecyclerAdapter(new ArrayList<>());
    }

    ReferencesMainAdapter createReferencesAdapter() {
        return new ReferencesMainAdapter(new ArrayList<>());
    }

    /**
     * Each call pairs a new adapter with a new empty list. VideoIndexesAdapterFactory wraps this
     * method and rejects a null result.
     */
    VideoIndexesAdapter createVideoIndexesAdapter() {
        return new VideoIndexesAdapter(new ArrayList<>());
    }

    /**
     * Passes the stored activity, through getActivity, together with an empty list. The adapter
     * therefore holds the same activity reference as this module.
     */
    VideoMainRecyclerAdapter createVideoMainAdapter() {
        return new VideoMainRecyclerAdapter(getActivity(), new ArrayList<>());
    }

    /**
     * Built like the video main adapter, from the module's activity and one new empty list.
     * VideoListAdapterFactory calls it once per get().
     */
    VideoListRecyclerAdapter createVideoListAdapter() {
        return new VideoListRecyclerAdapter(getActivity(), new ArrayList<>());
    }

    /**
     * Passes the activity and three separate new empty ArrayLists in fixed positions. Each list is
     * its own object, so adding to one of them leaves the other two empty.
     */
    VideoBundleRecyclerAdapter createVideoBundleAdapter() {
        return new VideoBundleRecyclerAdapter(getActivity(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    /**
     * A new adapter on a new empty list for each call. UpgradeAdapterFactory calls it on every
     * get() and checks the result for null.
     */
    UpgradeAdapter createUpgradeAdapter() {
        return new UpgradeAdapter(new ArrayList<>());
    }

    SignUpFieldsAdapter createSignUpFieldsAdapter() {
        return new SignUpFieldsAdapter(new ArrayList<>());
    }

    DailyQuestionRecyclerAdapter createDailyQuestionAdapter() {
        return new DailyQuestionRecyclerAdapter(new ArrayList<>());
    }

    DrawerRecyclerAdapter createDrawerAdapter() {
        return new DrawerRecyclerAdapter(new ArrayList<>());
    }

    VitaminQRecyclerAdapter createVitaminQAdapter() {
        return new VitaminQRecyclerAdapter(new ArrayList<>());
    }

    /**
     * Built like createVideoBundleAdapter: the activity plus three separate new empty lists, in
     * the same argument positions.
     */
    TestBundleRecyclerAdapter createTestBundleAdapter() {
        return new TestBundleRecyclerAdapter(getActivity(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    VitaminAnswerRecyclerAdapter createVitaminAnswerAdapter() {
        return new VitaminAnswerRecyclerAdapter(new ArrayList<>());
    }

}
