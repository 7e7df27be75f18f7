/*
 * Connects the app's screens to their presenters, RecyclerView adapters, layout managers and
 * DataManager, acting as the AppMemberInjector that screens call to fill their fields. Builder
 * collects a ScreenModule and an AppComponent, build() refuses to continue unless both are set,
 * and the private constructor runs initialize() once. For each presenter, initialize() builds two
 * stages: an impl factory fed with shared DataManager, scheduler and disposable providers, then
 * the matching module factory wrapped in Dagger's DoubleCheck, so that presenter is created at
 * most once per component. Each public inject overload forwards to a private helper that writes
 * into the screen through that screen's injector class. The About and lock dialog presenters, the
 * adapters and the layout managers are requested again on every injection, and the web-view
 * screens get the DataManager directly.
 */
package com.telbevo.di;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbevo.data.DataManager;
import com.telbevo.di.module.AboutPresenterFactory;
import com.telbevo.di.module.AnswerAdapterFactory;
import com.telbevo.di.module.ActivityFactory;
import com.telbevo.di.module.CompositeDisposableFactory;
import com.telbevo.di.module.ChangePassPresenterFactory;
import com.telbevo.di.module.DailyQuestionAdapterFactory;
import com.telbevo.di.module.DailyQuestionPresenterFactory;
import com.telbevo.di.module.DownloadsPresenterFactory;
import com.telbevo.di.module.DrawerAdapterFactory;
import com.telbevo.di.module.DrawerPresenterFactory;
import com.telbevo.di.module.ForgotPasswordPresenterFactory;
import com.telbevo.di.module.HistoryPresenterFactory;
import com.telbevo.di.module.LinearLayoutManagerFactory;
import com.telbevo.di.module.LockDialogPresenterFactory;
import com.telbevo.di.module.LoginPresenterFactory;
import com.telbevo.di.module.MainPresenterFactory;
import com.telbevo.di.module.MenuPresenterFactory;
import com.telbevo.di.module.NotificationAdapterFactory;
import com.telbevo.di.module.NotificationPresenterFactory;
import com.telbevo.di.module.OfflinePlayerPresenterFactory;
import com.telbevo.di.module.QuestionAdapterFactory;
import com.telbevo.di.module.QuestionPresenterFactory;
import com.telbevo.di.module.ReferencesAdapterFactory;
import com.telbevo.di.module.ReferencesPresenterFactory;
import com.telbevo.di.module.ScreenModule;
import com.telbevo.di.module.SignUpFieldsAdapterFactory;
import com.telbevo.di.module.SignUpPresenterFactory;
import com.telbevo.di.module.SplashPresenterFactory;
import com.telbevo.di.module.TestBundleRecyclerAdapterFactory;
import com.telbevo.di.module.TestBundlePresenterFactory;
import com.telbevo.di.module.TestMainAdapterFactory;
import com.telbevo.di.module.TestPresenterFactory;
import com.telbevo.di.module.UpgradeAdapterFactory;
import com.telbevo.di.module.UpgradePresenterFactory;
import com.telbevo.di.module.SchedulerProviderFactory;
import com.telbevo.di.module.VerifyOtpPresenterFactory;
import com.telbevo.di.module.VideoBundleAdapterFactory;
import com.telbevo.di.module.VideoBundlePresenterFactory;
import com.telbevo.di.module.VideoDetailsPresenterFactory;
import com.telbevo.di.module.VideoHistoryPresenterFactory;
import com.telbevo.di.module.VideoIndexesAdapterFactory;
import com.telbevo.di.module.VideoListAdapterFactory;
import com.telbevo.di.module.VideoListPresenterFactory;
import com.telbevo.di.module.VideoMainAdapterFactory;
import com.telbevo.di.module.VoucherPresenterFactory;
import com.telbevo.ui.about.AboutFragment;
import com.telbevo.ui.about.AboutPresenter;
import com.telbevo.ui.about.AboutPresenterImpl;
import com.telbevo.ui.about.AboutPresenterInjector;
import com.telbevo.ui.about.AboutView;
import com.telbevo.ui.base.CommonActivityWebView;
import com.telbevo.ui.base.CommonActivityWebViewInjector;
import com.telbevo.ui.base.CommonActivityWebViewOri;
import com.telbevo.ui.base.CommonActivityWebViewOriInjector;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionActivity;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionActivityInjector;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionPresenter;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionView;
import com.telbevo.ui.dashboard.downloads.DownloadsActivity;
import com.telbevo.ui.dashboard.downloads.DownloadsPresenter;
import com.telbevo.ui.dashboard.downloads.DownloadsPresenterInjector;
import com.telbevo.ui.dashboard.downloads.DownloadsView;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerActivity;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerActivityInjector;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerPresenter;
import com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPlayerView;
import com.telbevo.ui.dashboard.drawer.DrawerActivity;
import com.telbevo.ui.dashboard.drawer.DrawerActivityInjector;
import com.telbevo.ui.dashboard.drawer.DrawerPresenter;
import com.telbevo.ui.dashboard.drawer.DrawerView;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryActivity;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryInjector;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryPresenter;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryView;
import com.telbevo.ui.dashboard.drawer.history.pager.VitaminHistoryFragment;
import com.telbevo.ui.dashboard.drawer.history.pager.VitaminHistoryFragmentSetters;
import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryPresenter;
import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryView;
import com.telbevo.ui.dashboard.drawer.history.video.VitaminVideoActivity;
import com.telbevo.ui.dashboard.drawer.question.QuestionPresenter;
import com.telbevo.ui.dashboard.drawer.question.QuestionView;
import com.telbevo.ui.dashboard.drawer.question.VitaminQActivity;
import com.telbevo.ui.dashboard.drawer.question.VitaminQActivityInjector;
import com.telbevo.ui.dashboard.main.MainActivity;
import com.telbevo.ui.dashboard.main.MainActivityInjector;
import com.telbevo.ui.dashboard.main.MainPresenter;
import com.telbevo.ui.dashboard.main.MainView;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialog;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogInjector;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogPresenter;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogPresenterImpl;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogView;
import com.telbevo.ui.dashboard.menu.MenuActivity;
import com.telbevo.ui.dashboard.menu.MenuMvpPresenter;
import com.telbevo.ui.dashboard.menu.MenuMvpView;
import com.telbevo.ui.dashboard.menu.MenuPresenterInjector;
import com.telbevo.ui.dashboard.menu.references.ReferencesActivity;
import com.telbevo.ui.dashboard.menu.references.ReferencesActivityInjector;
import com.telbevo.ui.dashboard.menu.references.ReferencesPresenter;
import com.telbevo.ui.dashboard.menu.references.ReferencesView;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivityMembersInjector;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenter;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradePresenter_Factory;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeView;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherActivity;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherActivityInjector;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherMvpPresenter;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherMvpView;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherPresenter_Factory;
import com.telbevo.ui.dashboard.tests.TestActivity;
import com.telbevo.ui.dashboard.tests.TestActivityInjector;
import com.telbevo.ui.dashboard.tests.TestsPresenter;
import com.telbevo.ui.dashboard.tests.TestsPresenterImpl_Factory;
import com.telbevo.ui.dashboard.tests.TestsView;
import com.telbevo.ui.dashboard.tests.exams.ActivityExamsAndResultsWebView;
import com.telbevo.ui.dashboard.tests.exams.ActivityExamsAndResultsWebViewInjector;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleActivity;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleActivityInjector;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenter;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundlePresenter_Factory;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleView;
import com.telbevo.ui.dashboard.tests.testpager.TestListPagerFragment;
import com.telbevo.ui.dashboard.tests.testpager.TestListPagerFragmentInjector;
import com.telbevo.ui.dashboard.videolisting.VideoListMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.VideoListMvpView;
import com.telbevo.ui.dashboard.videolisting.VideoListPresenter_Factory;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivityInjector;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleActivity;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleActivityInjector;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleMvpView;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundlePresenter_Factory;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsFieldSetter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsMvpView;
import com.telbevo.ui.dashboard.videolisting.videopager.VideoListPagerFragment;
import com.telbevo.ui.dashboard.videolisting.videopager.VideoListPagerFragmentInjector;
import com.telbevo.ui.login.LoginActivity;
import com.telbevo.ui.login.LoginActivityInjector;
import com.telbevo.ui.login.LoginPresenter;
import com.telbevo.ui.login.LoginPresenter_Factory;
import com.telbevo.ui.login.LoginMvpPresenter;
import com.telbevo.ui.login.LoginMvpView;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordActivity;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordInjector;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordMvpPresenter;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordMvpView;
import com.telbevo.ui.login.forgotpassword.ForgotPasswordPresenter_Factory;
import com.telbevo.ui.notification.NotificationActivity;
import com.telbevo.ui.notification.NotificationInjector;
import com.telbevo.ui.notification.NotificationMvpPresenter;
import com.telbevo.ui.notification.NotificationMvpView;
import com.telbevo.ui.notification.NotificationPresenter_Factory;
import com.telbevo.ui.signup.SignUpActivity;
import com.telbevo.ui.signup.SignUpActivityFieldSetter;
import com.telbevo.ui.signup.SignUpPresenter;
import com.telbevo.ui.signup.SignUpPresenterImpl_Factory;
import com.telbevo.ui.signup.SignUpView;
import com.telbevo.ui.signup.changepass.ChangePasswordActivity;
import com.telbevo.ui.signup.changepass.ChangePasswordActivityInjector;
import com.telbevo.ui.signup.changepass.ChangePasswordMvpPresenter;
import com.telbevo.ui.signup.changepass.ChangePasswordMvpView;
import com.telbevo.ui.signup.changepass.ChangePasswordPresenter_Factory;
import com.telbevo.ui.signup.verifyotp.VerifyOtpActivity;
import com.telbevo.ui.signup.verifyotp.VerifyOtpActivityInjector;
import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpPresenter;
import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpView;
import com.telbevo.ui.signup.verifyotp.VerifyOtpPresenter_Factory;
import com.telbevo.ui.splash.SplashActivity;
import com.telbevo.ui.splash.SplashActivityInjector;
import com.telbevo.ui.splash.SplashMvpPresenter;
import com.telbevo.ui.splash.SplashMvpView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Instances come only from Builder.build() and are handed out as AppMemberInjector, so callers
 * reach this object only through the inject overloads. Every field is assigned once, in
 * initialize(), and never reassigned, so the memoized presenters live exactly as long as this
 * component object does.
 */
public final class AppComponentImpl implements AppMemberInjector {

    /**
     * Source of the DataManager. DataProvider, the three web-view helpers and the About and lock
     * dialog presenter builders all read it. Each of those reads calls getDataManager() again
     * rather than keeping a copy here.
     */
    private AppComponent dataModule;
    /**
     * Module passed to every module factory in this class: the presenter wrappers, adapters,
     * layout manager, activity, scheduler provider and composite disposable. It is never null once
     * build() has succeeded.
     */
    private ScreenModule appModule;

    /**
     * Raw Provider over dataModule, shared as the first argument of every presenter impl factory.
     * It is not wrapped in DoubleCheck, so each get() asks dataModule again and throws
     * NullPointerException whenever that returns null.
     */
    private DataProvider dataManagerProvider;

    /**
     * Scheduler provider built from appModule and passed as the second argument to every presenter
     * impl factory.
     */
    private SchedulerProviderFactory utilityProvider;

    /**
     * Composite-disposable provider built from appModule and passed as the third argument to every
     * impl factory. Neither this field nor utilityProvider is wrapped in DoubleCheck, so whether
     * presenters share one scheduler provider or disposable depends on these factories, not on
     * this class.
     */
    private CompositeDisposableFactory appServiceProvider;

    /**
     * Each presenter has a pair of fields. The Provider1 field is the impl factory over the three
     * shared providers. The Provider2 field is that factory passed through the matching module
     * factory and wrapped in DoubleCheck, typed by the presenter interface. Only the Provider2
     * fields are read by the inject helpers. Several impl factories share a simple name with an
     * imported module factory, so they are written with their full package names.
     */
    private com.telbevo.ui.dashboard.main.MainPresenterFactory mainPresenterProvider1;
    /**
     * Memoized. The first inject(MainActivity) creates the presenter, and every later MainActivity
     * injected by this component receives that same object, for example a second instance after
     * the activity is recreated.
     */
    private Provider<MainPresenter<MainView>> mainPresenterProvider2;

    private LoginPresenter_Factory loginPresenterProvider1;
    private Provider<LoginMvpPresenter<LoginMvpView>> loginPresenterProvider2;

    private com.telbevo.ui.splash.SplashPresenterFactory splashPresenterProvider1;
    private Provider<SplashMvpPresenter<SplashMvpView>> splashPresenterProvider2;

    private VideoListPresenter_Factory videoListPresenterProvider1;
    private Provider<VideoListMvpPresenter<VideoListMvpView>> videoListPresenterProvider2;

    private com.telbevo.ui.dashboard.dailyquestion.DailyQuestionPresenterFactory dailyQuestionPresenterProvider1;
    private Provider<DailyQuestionPresenter<DailyQuestionView>> dailyQuestionPresenterProvider2;

    /**
     * This presenter is read by two screens, MenuActivity and DrawerActivity's menu slot. Both
     * therefore receive the one memoized instance, and any state it holds is shared between them.
     */
    private com.telbevo.ui.dashboard.menu.MenuPresenterFactory menuPresenterProvider1;
    private Provider<MenuMvpPresenter<MenuMvpView>> menuPresenterProvider2;

    private com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsPresenterFactory videoDetailsPresenterProvider1;
    private Provider<VideoDetailsMvpPresenter<VideoDetailsMvpView>> videoDetailsPresenterProvider2;

    private UpgradePresenter_Factory upgradePresenterProvider1;
    private Provider<UpgradePresenter<UpgradeView>> upgradePresenterProvider2;

    private SignUpPresenterImpl_Factory signUpPresenterProvider1;
    private Provider<SignUpPresenter<SignUpView>> signUpPresenterProvider2;

    private VerifyOtpPresenter_Factory verifyOtpPresenterProvider1;
    private Provider<VerifyOtpMvpPresenter<VerifyOtpMvpView>> verifyOtpPresenterProvider2;

    private ChangePasswordPresenter_Factory changePasswordPresenterProvider1;
    private Provider<ChangePasswordMvpPresenter<ChangePasswordMvpView>> changePasswordPresenterProvider2;

    /**
     * Read only by the offline video player helper. In initialize() its outer module factory is
     * OfflinePlayerPresenterFactory, whose name differs from this field's, so a search by the
     * field name alone will miss the pairing.
     */
    private com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPresenterFactory offlineVideoPresenterProvider1;
    private Provider<OfflineVideoPlayerPresenter<OfflineVideoPlayerView>> offlineVideoPresenterProvider2;

    private ForgotPasswordPresenter_Factory forgotPasswordPresenterProvider1;
    private Provider<ForgotPasswordMvpPresenter<ForgotPasswordMvpView>> forgotPasswordPresenterProvider2;

    private TestsPresenterImpl_Factory testPresenterProvider1;
    private Provider<TestsPresenter<TestsView>> testPresenterProvider2;

    private com.telbevo.ui.dashboard.downloads.DownloadsPresenterFactory downloadsPresenterProvider1;
    private Provider<DownloadsPresenter<DownloadsView>> downloadsPresenterProvider2;

    private com.telbevo.ui.dashboard.menu.references.ReferencesPresenterFactory referencesPresenterProvider1;
    private Provider<ReferencesPresenter<ReferencesView>> referencesPresenterProvider2;

    private VoucherPresenter_Factory voucherPresenterProvider1;
    private Provider<VoucherMvpPresenter<VoucherMvpView>> voucherPresenterProvider2;

    private NotificationPresenter_Factory notificationPresenterProvider1;
    private Provider<NotificationMvpPresenter<NotificationMvpView>> notificationPresenterProvider2;

    /**
     * DrawerActivity takes this presenter and the menu presenter together, so changing the wiring
     * of either provider affects the drawer screen.
     */
    private com.telbevo.ui.dashboard.drawer.DrawerPresenterFactory drawerPresenterProvider1;
    private Provider<DrawerPresenter<DrawerView>> drawerPresenterProvider2;

    private com.telbevo.ui.dashboard.drawer.question.QuestionPresenterFactory questionPresenterProvider1;
    private Provider<QuestionPresenter<QuestionView>> questionPresenterProvider2;

    private VideoBundlePresenter_Factory videoBundlePresenterProvider1;
    private Provider<VideoBundleMvpPresenter<VideoBundleMvpView>> videoBundlePresenterProvider2;

    private TestBundlePresenter_Factory testBundlePresenterProvider1;
    private Provider<TestBundlePresenter<TestBundleView>> testBundlePresenterProvider2;

    /**
     * In initialize() this pair goes through HistoryPresenterFactory. Its Provider2 is read only
     * when a VitaminHistoryActivity is injected.
     */
    private com.telbevo.ui.dashboard.drawer.history.VitaminHistoryPresenterFactory vitaminHistoryPresenterProvider1;
    private Provider<VitaminHistoryPresenter<VitaminHistoryView>> vitaminHistoryPresenterProvider2;

    /**
     * Despite the video-history names, this pair's Provider2 is injected into
     * VitaminVideoActivity.
     */
    private com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryPresenterImpl_Factory videoHistoryPresenterProvider1;
    private Provider<VideoHistoryPresenter<VideoHistoryView>> videoHistoryPresenterProvider2;

    /**
     * Private, so a component can only be made by Builder.build(), which has already rejected a
     * missing appModule or dataModule. As a result, initialize() never reads a null module from
     * the builder.
     */
    private AppComponentImpl(Builder builder) {


        initialize(builder);

    }

    /**
     * Returns a new Builder on each call. Builders are not shared, so two components built from
     * two builders hold separate memoized presenters.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * DataProvider is a raw Provider, so handing it to typed factory parameters is an unchecked
     * conversion. This annotation keeps that warning quiet.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Copies the builder's references into this component, so later setter calls on the same
        // builder do not change it. Calling build() again on that builder creates a separate
        // component with its own DoubleCheck caches.
        this.dataModule = builder.dataModule;
        this.appModule = builder.appModule;

        // The three shared providers must be assigned before any presenter factory below, because
        // each factory call takes them as arguments. If these assignments were moved lower, those
        // calls would receive the fields' default null values.
        this.dataManagerProvider = new DataProvider(builder.dataModule);

        this.utilityProvider = SchedulerProviderFactory.create(builder.appModule);

        this.appServiceProvider = CompositeDisposableFactory.create(builder.appModule);

        // Stage one for MainPresenter: the impl factory over DataManager, scheduler and disposable
        // providers. It must be assigned before the next statement, which passes it to the module
        // factory; in the reverse order that factory would receive null.
        this.mainPresenterProvider1 =
                com.telbevo.ui.dashboard.main.MainPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        // Stage two: the module factory gets appModule and the stage-one factory, and DoubleCheck
        // caches the first result so the wrapped provider runs at most once per component. The
        // same two-stage order repeats for every presenter below.
        this.mainPresenterProvider2 = DoubleCheck.provider(
                MainPresenterFactory.create(builder.appModule, mainPresenterProvider1));

        this.loginPresenterProvider1 =
                LoginPresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.loginPresenterProvider2 = DoubleCheck.provider(
                LoginPresenterFactory.create(builder.appModule, loginPresenterProvider1));

        this.splashPresenterProvider1 =
                com.telbevo.ui.splash.SplashPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.splashPresenterProvider2 = DoubleCheck.provider(
                SplashPresenterFactory.create(builder.appModule, splashPresenterProvider1));

        this.videoListPresenterProvider1 =
                VideoListPresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.videoListPresenterProvider2 = DoubleCheck.provider(
                VideoListPresenterFactory.create(builder.appModule, videoListPresenterProvider1));

        this.dailyQuestionPresenterProvider1 =
                com.telbevo.ui.dashboard.dailyquestion.DailyQuestionPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.dailyQuestionPresenterProvider2 = DoubleCheck.provider(
                DailyQuestionPresenterFactory.create(builder.appModule, dailyQuestionPresenterProvider1));

        // Unlike its neighbours, the menu impl factory is obtained through createFactory rather
        // than create. The arguments and their order are the same as for the other presenters.
        this.menuPresenterProvider1 =
                com.telbevo.ui.dashboard.menu.MenuPresenterFactory.createFactory(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.menuPresenterProvider2 = DoubleCheck.provider(
                MenuPresenterFactory.create(builder.appModule, menuPresenterProvider1));

        this.videoDetailsPresenterProvider1 =
                com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.videoDetailsPresenterProvider2 = DoubleCheck.provider(
                VideoDetailsPresenterFactory.create(builder.appModule, videoDetailsPresenterProvider1));

        this.upgradePresenterProvider1 =
                UpgradePresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.upgradePresenterProvider2 = DoubleCheck.provider(
                UpgradePresenterFactory.create(builder.appModule, upgradePresenterProvider1));

        this.signUpPresenterProvider1 =
                SignUpPresenterImpl_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.signUpPresenterProvider2 = DoubleCheck.provider(
                SignUpPresenterFactory.create(builder.appModule, signUpPresenterProvider1));

        this.verifyOtpPresenterProvider1 =
                VerifyOtpPresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.verifyOtpPresenterProvider2 = DoubleCheck.provider(
                VerifyOtpPresenterFactory.create(builder.appModule, verifyOtpPresenterProvider1));

        this.changePasswordPresenterProvider1 =
                ChangePasswordPresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        // The change-password pair is wrapped by ChangePassPresenterFactory, a shorter name than
        // the field's. Keep this pairing in mind when renaming either side.
        this.changePasswordPresenterProvider2 = DoubleCheck.provider(
                ChangePassPresenterFactory.create(builder.appModule, changePasswordPresenterProvider1));

        this.offlineVideoPresenterProvider1 =
                com.telbevo.ui.dashboard.downloads.offlineplayer.OfflineVideoPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.offlineVideoPresenterProvider2 = DoubleCheck.provider(
                OfflinePlayerPresenterFactory.create(builder.appModule, offlineVideoPresenterProvider1));

        this.forgotPasswordPresenterProvider1 =
                ForgotPasswordPresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.forgotPasswordPresenterProvider2 = DoubleCheck.provider(
                ForgotPasswordPresenterFactory.create(builder.appModule, forgotPasswordPresenterProvider1));

        this.testPresenterProvider1 =
                TestsPresenterImpl_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        // The tests pair combines TestsPresenterImpl_Factory with the TestPresenterFactory module.
        // Its result is the single TestsPresenter that every TestActivity injected by this
        // component receives.
        this.testPresenterProvider2 = DoubleCheck.provider(
                TestPresenterFactory.create(builder.appModule, testPresenterProvider1));

        this.downloadsPresenterProvider1 =
                com.telbevo.ui.dashboard.downloads.DownloadsPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.downloadsPresenterProvider2 = DoubleCheck.provider(
                DownloadsPresenterFactory.create(builder.appModule, downloadsPresenterProvider1));

        this.referencesPresenterProvider1 =
                com.telbevo.ui.dashboard.menu.references.ReferencesPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.referencesPresenterProvider2 = DoubleCheck.provider(
                ReferencesPresenterFactory.create(builder.appModule, referencesPresenterProvider1));

        this.voucherPresenterProvider1 =
                VoucherPresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.voucherPresenterProvider2 = DoubleCheck.provider(
                VoucherPresenterFactory.create(builder.appModule, voucherPresenterProvider1));

        this.notificationPresenterProvider1 =
                NotificationPresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.notificationPresenterProvider2 = DoubleCheck.provider(
                NotificationPresenterFactory.create(builder.appModule, notificationPresenterProvider1));

        this.drawerPresenterProvider1 =
                com.telbevo.ui.dashboard.drawer.DrawerPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.drawerPresenterProvider2 = DoubleCheck.provider(
                DrawerPresenterFactory.create(builder.appModule, drawerPresenterProvider1));

        this.questionPresenterProvider1 =
                com.telbevo.ui.dashboard.drawer.question.QuestionPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.questionPresenterProvider2 = DoubleCheck.provider(
                QuestionPresenterFactory.create(builder.appModule, questionPresenterProvider1));

        this.videoBundlePresenterProvider1 =
                VideoBundlePresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.videoBundlePresenterProvider2 = DoubleCheck.provider(
                VideoBundlePresenterFactory.create(builder.appModule, videoBundlePresenterProvider1));

        this.testBundlePresenterProvider1 =
                TestBundlePresenter_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        this.testBundlePresenterProvider2 = DoubleCheck.provider(
                TestBundlePresenterFactory.create(builder.appModule, testBundlePresenterProvider1));

        this.vitaminHistoryPresenterProvider1 =
                com.telbevo.ui.dashboard.drawer.history.VitaminHistoryPresenterFactory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        // Vitamin history presenters are wrapped by HistoryPresenterFactory, so the module name
        // does not repeat the word vitamin.
        this.vitaminHistoryPresenterProvider2 = DoubleCheck.provider(
                HistoryPresenterFactory.create(builder.appModule, vitaminHistoryPresenterProvider1));

        this.videoHistoryPresenterProvider1 =
                com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryPresenterImpl_Factory.create(
                        dataManagerProvider, utilityProvider, appServiceProvider);

        // This is the last presenter chain. The order among different presenters does not matter,
        // because no chain reads another chain's fields.
        this.videoHistoryPresenterProvider2 = DoubleCheck.provider(
                VideoHistoryPresenterFactory.create(builder.appModule, videoHistoryPresenterProvider1));

    }

    /**
     * Every inject overload below forwards to a private helper and discards that helper's return
     * value, because the caller's object is filled in place. Java picks the overload from the
     * argument's static type at compile time. So a screen passed through a supertype reference
     * gets the supertype's helper, or no match at all.
     */
    @Override
    public void inject(AboutFragment aboutFragment) {
        injectAboutFragment(aboutFragment);
    }

    /**
     * The two web-view overloads and the exams web view receive only a DataManager, with no
     * presenter, adapter or layout manager.
     */
    @Override
    public void inject(CommonActivityWebViewOri webViewOri) {
        injectCommonWebViewOri(webViewOri);
    }

    @Override
    public void inject(CommonActivityWebView webView) {
        injectCommonWebView(webView);
    }

    @Override
    public void inject(DailyQuestionActivity dailyQuestionActivity) {
        injectDailyQuestionActivity(dailyQuestionActivity);
    }

    @Override
    public void inject(DownloadsActivity downloadsActivity) {
        injectDownloadsActivity(downloadsActivity);
    }

    @Override
    public void inject(OfflineVideoPlayerActivity offlineVideoPlayerActivity) {
        injectOfflineVideoPlayerActivity(offlineVideoPlayerActivity);
    }

    @Override
    public void inject(DrawerActivity drawerActivity) {
        injectDrawerActivity(drawerActivity);
    }

    @Override
    public void inject(VitaminHistoryActivity vitaminHistoryActivity) {
        injectVitaminHistoryActivity(vitaminHistoryActivity);
    }

    /**
     * Fragment overloads, such as this one and the two pager fragments, receive list plumbing
     * only, never a presenter.
     */
    @Override
    public void inject(VitaminHistoryFragment vitaminHistoryFragment) {
        injectVitaminHistoryFragment(vitaminHistoryFragment);
    }

    @Override
    public void inject(VitaminVideoActivity vitaminVideoActivity) {
        injectVitaminVideoActivity(vitaminVideoActivity);
    }

    @Override
    public void inject(VitaminQActivity vitaminQActivity) {
        injectVitaminQActivity(vitaminQActivity);
    }

    /**
     * MainActivity receives only its memoized presenter.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    /**
     * The lock dialog's presenter is not cached. Each dialog injected triggers a new
     * LockedDialogPresenterImpl through getLockDialogInjector().
     */
    @Override
    public void inject(LockedDialog lockedDialog) {
        injectLockedDialog(lockedDialog);
    }

    @Override
    public void inject(MenuActivity menuActivity) {
        injectMenuActivity(menuActivity);
    }

    @Override
    public void inject(ReferencesActivity referencesActivity) {
        injectReferencesActivity(referencesActivity);
    }

    @Override
    public void inject(UpgradeActivity upgradeActivity) {
        injectUpgradeActivity(upgradeActivity);
    }

    @Override
    public void inject(VoucherActivity voucherActivity) {
        injectVoucherActivity(voucherActivity);
    }

    @Override
    public void inject(TestActivity testActivity) {
        injectTestActivity(testActivity);
    }

    @Override
    public void inject(ActivityExamsAndResultsWebView examsWebView) {
        injectExamsWebView(examsWebView);
    }

    @Override
    public void inject(TestBundleActivity testBundleActivity) {
        injectTestBundleActivity(testBundleActivity);
    }

    @Override
    public void inject(TestListPagerFragment pagerFragment) {
        injectTestListPagerFragment(pagerFragment);
    }

    @Override
    public void inject(VideoListingActivity videoListingActivity) {
        injectVideoListingActivity(videoListingActivity);
    }

    @Override
    public void inject(VideoBundleActivity videoBundleActivity) {
        injectVideoBundleActivity(videoBundleActivity);
    }

    @Override
    public void inject(VideoDetailsActivity videoDetailsActivity) {
        injectVideoDetailsActivity(videoDetailsActivity);
    }

    @Override
    public void inject(VideoListPagerFragment pagerFragment) {
        injectVideoListPagerFragment(pagerFragment);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(ForgotPasswordActivity forgotPasswordActivity) {
        injectForgotPasswordActivity(forgotPasswordActivity);
    }

    @Override
    public void inject(NotificationActivity notificationActivity) {
        injectNotificationActivity(notificationActivity);
    }

    @Override
    public void inject(SignUpActivity signUpActivity) {
        injectSignUpActivity(signUpActivity);
    }

    @Override
    public void inject(ChangePasswordActivity changePasswordActivity) {
        injectChangePasswordActivity(changePasswordActivity);
    }

    @Override
    public void inject(VerifyOtpActivity verifyOtpActivity) {
        injectVerifyOtpActivity(verifyOtpActivity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }

    /**
     * The About presenter is not memoized. Every AboutFragment injection calls
     * getAboutFragmentInjector(), which builds a new impl before the module factory sees it. Two
     * fragments therefore never receive a presenter cached by this class.
     */
    private AboutFragment injectAboutFragment(AboutFragment aboutFragment) {
        AboutPresenterInjector.injectPresenter(aboutFragment, this.getAboutFragmentInjector());
        return aboutFragment;
    }

    /**
     * Fetches the DataManager at injection time, not at build time. If dataModule returns null,
     * checkNotNull throws NullPointerException with its message before injectDataManager runs, so
     * the screen's field stays unset.
     */
    private CommonActivityWebView injectCommonWebView(CommonActivityWebView instance) {
        CommonActivityWebViewInjector.injectDataManager(instance, Preconditions.checkNotNull(
                this.dataModule.getDataManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Same contract as the plain web-view helper, for the Ori variant: the DataManager is read
     * fresh, and a null return throws before anything is injected.
     */
    private CommonActivityWebViewOri injectCommonWebViewOri(CommonActivityWebViewOri instance) {
        CommonActivityWebViewOriInjector.injectDataManager(instance, Preconditions.checkNotNull(
                this.dataModule.getDataManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The presenter comes from the memoized provider and is shared by every DailyQuestionActivity.
     * The layout manager and adapter are requested from appModule again on every injection instead
     * of being cached here.
     */
    private DailyQuestionActivity injectDailyQuestionActivity(
            DailyQuestionActivity dailyQuestionActivity) {
        DailyQuestionActivityInjector.injectPresenter(
                dailyQuestionActivity, dailyQuestionPresenterProvider2.get());
        DailyQuestionActivityInjector.injectLayoutManager(
                dailyQuestionActivity, getLinearLayoutManager());
        DailyQuestionActivityInjector.injectAdapter(
                dailyQuestionActivity, DailyQuestionAdapterFactory.provideNonNullDailyQuestionAdapter(appModule));
        return dailyQuestionActivity;
    }

    /**
     * The downloads screen receives only its presenter, through a method named setPresenter rather
     * than injectPresenter.
     */
    private DownloadsActivity injectDownloadsActivity(DownloadsActivity downloadsActivity) {
        DownloadsPresenterInjector.setPresenter(downloadsActivity, downloadsPresenterProvider2.get());
        return downloadsActivity;
    }

    /**
     * The offline player uses the same VideoIndexesAdapterFactory call as VideoDetailsActivity.
     * Each helper makes its own call, so this class does not make the two screens share an adapter
     * object.
     */
    private OfflineVideoPlayerActivity injectOfflineVideoPlayerActivity(
            OfflineVideoPlayerActivity offlineVideoPlayerActivity) {
        OfflineVideoPlayerActivityInjector.injectPresenter(
                offlineVideoPlayerActivity, offlineVideoPresenterProvider2.get());
        OfflineVideoPlayerActivityInjector.injectAdapter(
                offlineVideoPlayerActivity,
                VideoIndexesAdapterFactory.createVideoIndexesAdapter(appModule));
        OfflineVideoPlayerActivityInjector.injectLayoutManager(
                offlineVideoPlayerActivity, getLinearLayoutManager());
        return offlineVideoPlayerActivity;
    }

    /**
     * Sets four values in this order: drawer presenter, menu presenter (the same memoized one
     * MenuActivity gets), a layout manager and a drawer adapter.
     */
    private DrawerActivity injectDrawerActivity(DrawerActivity drawerActivity) {
        DrawerActivityInjector.injectPresenter(
                drawerActivity, drawerPresenterProvider2.get());
        DrawerActivityInjector.injectMenuPresenter(drawerActivity, this.menuPresenterProvider2.get());
        DrawerActivityInjector.injectLayoutManager(
                drawerActivity, getLinearLayoutManager());
        DrawerActivityInjector.injectAdapter(
                drawerActivity, DrawerAdapterFactory.provideNonNullDrawerAdapter(appModule));
        return drawerActivity;
    }

    /**
     * This activity gets only its presenter. The list plumbing for history fragments is supplied
     * through the VitaminHistoryFragment overload.
     */
    private VitaminHistoryActivity injectVitaminHistoryActivity(
            VitaminHistoryActivity vitaminHistoryActivity) {
        VitaminHistoryInjector.injectPresenter(
                vitaminHistoryActivity, vitaminHistoryPresenterProvider2.get());
        return vitaminHistoryActivity;
    }

    /**
     * No presenter is set here, only a layout manager and an answer adapter. Both are obtained
     * separately for each fragment through appModule.
     */
    private VitaminHistoryFragment injectVitaminHistoryFragment(
            VitaminHistoryFragment vitaminHistoryFragment) {
        VitaminHistoryFragmentSetters.setLayoutManager(
                vitaminHistoryFragment, getLinearLayoutManager());
        VitaminHistoryFragmentSetters.setAdapter(
                vitaminHistoryFragment, AnswerAdapterFactory.provideAnswerAdapterChecked(appModule));
        return vitaminHistoryFragment;
    }

    /**
     * Calls the activity's members injector by its full package name and supplies the memoized
     * video-history presenter.
     */
    private VitaminVideoActivity injectVitaminVideoActivity(
            VitaminVideoActivity vitaminVideoActivity) {
        com.telbevo.ui.dashboard.drawer.history.video.VitaminVideoActivity_MembersInjector.injectPresenter(
                vitaminVideoActivity, videoHistoryPresenterProvider2.get());
        return vitaminVideoActivity;
    }

    /**
     * Sets the presenter, a layout manager and an option adapter. The adapter comes from
     * QuestionAdapterFactory's checked accessor, called again for each activity.
     */
    private VitaminQActivity injectVitaminQActivity(VitaminQActivity vitaminQActivity) {
        VitaminQActivityInjector.setPresenter(
                vitaminQActivity, questionPresenterProvider2.get());
        VitaminQActivityInjector.setLayoutManager(vitaminQActivity, getLinearLayoutManager());
        VitaminQActivityInjector.setOptionAdapter(vitaminQActivity, QuestionAdapterFactory.provideQuestionAdapterChecked(appModule));
        return vitaminQActivity;
    }

    /**
     * MainActivity receives only its presenter.
     */
    private MainActivity injectMainActivity(MainActivity mainActivity) {
        MainActivityInjector.injectPresenter(mainActivity, mainPresenterProvider2.get());
        return mainActivity;
    }

    /**
     * The presenter comes from getLockDialogInjector(), which builds a new impl per dialog, unlike
     * the DoubleCheck-backed screens.
     */
    private LockedDialog injectLockedDialog(LockedDialog lockedDialog) {
        LockedDialogInjector.injectPresenter(lockedDialog, getLockDialogInjector());
        return lockedDialog;
    }

    /**
     * Receives the same menu presenter instance that DrawerActivity gets, because both read
     * menuPresenterProvider2.
     */
    private MenuActivity injectMenuActivity(MenuActivity menuActivity) {
        MenuPresenterInjector.injectPresenter(
                menuActivity, menuPresenterProvider2.get());
        return menuActivity;
    }

    /**
     * Sets the presenter, then a layout manager, then the main adapter from
     * ReferencesAdapterFactory's non-null accessor.
     */
    private ReferencesActivity injectReferencesActivity(ReferencesActivity referencesActivity) {
        ReferencesActivityInjector.setPresenter(
                referencesActivity, referencesPresenterProvider2.get());
        ReferencesActivityInjector.setLayoutManager(referencesActivity, getLinearLayoutManager());
        ReferencesActivityInjector.setMainAdapter(
                referencesActivity, ReferencesAdapterFactory.provideNonNullReferencesAdapter(appModule));
        return referencesActivity;
    }

    /**
     * Sets the memoized upgrade presenter, an adapter from UpgradeAdapterFactory and a layout
     * manager. The adapter and layout manager are requested again for each activity.
     */
    private UpgradeActivity injectUpgradeActivity(UpgradeActivity upgradeActivity) {
        UpgradeActivityMembersInjector.injectPresenter(
                upgradeActivity, upgradePresenterProvider2.get());
        UpgradeActivityMembersInjector.injectAdapter(upgradeActivity, UpgradeAdapterFactory.createUpgradeAdapter(appModule));
        UpgradeActivityMembersInjector.injectLayoutManager(upgradeActivity, getLinearLayoutManager());
        return upgradeActivity;
    }

    /**
     * The voucher screen gets its presenter only, with no list components.
     */
    private VoucherActivity injectVoucherActivity(VoucherActivity voucherActivity) {
        VoucherActivityInjector.injectPresenter(
                voucherActivity, voucherPresenterProvider2.get());
        return voucherActivity;
    }

    /**
     * Sets the presenter shared by all TestActivity instances, plus a test adapter and a layout
     * manager that are requested for each injection.
     */
    private TestActivity injectTestActivity(TestActivity testActivity) {
        TestActivityInjector.injectPresenter(testActivity, testPresenterProvider2.get());
        TestActivityInjector.injectAdapter(testActivity, TestMainAdapterFactory.createTestMainAdapter(appModule));
        TestActivityInjector.injectLayoutManager(testActivity, getLinearLayoutManager());
        return testActivity;
    }

    /**
     * Gives the exams web view the DataManager directly. As with the other web views, a null from
     * dataModule throws NullPointerException before anything is set.
     */
    private ActivityExamsAndResultsWebView injectExamsWebView(
            ActivityExamsAndResultsWebView instance) {
        ActivityExamsAndResultsWebViewInjector.injectDataManager(instance, Preconditions.checkNotNull(
                this.dataModule.getDataManager(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * This activity and TestListPagerFragment both call
     * TestBundleRecyclerAdapterFactory.createTestBundleAdapter, each making its own call.
     */
    private TestBundleActivity injectTestBundleActivity(TestBundleActivity testBundleActivity) {
        TestBundleActivityInjector.injectPresenter(
                testBundleActivity, testBundlePresenterProvider2.get());
        TestBundleActivityInjector.injectLayoutManager(
                testBundleActivity, getLinearLayoutManager());
        TestBundleActivityInjector.injectAdapter(testBundleActivity, TestBundleRecyclerAdapterFactory.createTestBundleAdapter(appModule));
        return testBundleActivity;
    }

    /**
     * No presenter for the pager fragment: it gets a layout manager and a test bundle adapter from
     * separate factory calls.
     */
    private TestListPagerFragment injectTestListPagerFragment(
            TestListPagerFragment pagerFragment) {
        TestListPagerFragmentInjector.setLayoutManager(
                pagerFragment, getLinearLayoutManager());
        TestListPagerFragmentInjector.setAdapter(pagerFragment, TestBundleRecyclerAdapterFactory.createTestBundleAdapter(appModule));
        return pagerFragment;
    }

    /**
     * This screen needs two layout managers, one per list, so getLinearLayoutManager is called
     * twice. A RecyclerView LayoutManager can belong to only one RecyclerView at a time, and
     * RecyclerView rejects a manager already attached elsewhere. The main adapter and the list
     * adapter likewise come from two different factories.
     */
    private VideoListingActivity injectVideoListingActivity(
            VideoListingActivity videoListingActivity) {
        VideoListingActivityInjector.injectPresenter(
                videoListingActivity, videoListPresenterProvider2.get());
        VideoListingActivityInjector.injectLayoutManager(videoListingActivity, getLinearLayoutManager());
        VideoListingActivityInjector.injectBundleLayoutManager(videoListingActivity, getLinearLayoutManager());
        VideoListingActivityInjector.injectMainAdapter(
                videoListingActivity, VideoMainAdapterFactory.createVideoMainAdapter(appModule));
        VideoListingActivityInjector.injectAdapter(videoListingActivity, VideoListAdapterFactory.createVideoListAdapter(appModule));
        return videoListingActivity;
    }

    /**
     * This activity and VideoListPagerFragment both use
     * VideoBundleAdapterFactory.createVideoBundleAdapter, through separate calls.
     */
    private VideoBundleActivity injectVideoBundleActivity(
            VideoBundleActivity videoBundleActivity) {
        VideoBundleActivityInjector.injectPresenter(
                videoBundleActivity, videoBundlePresenterProvider2.get());
        VideoBundleActivityInjector.injectLayoutManager(videoBundleActivity, getLinearLayoutManager());
        VideoBundleActivityInjector.injectAdapter(videoBundleActivity, VideoBundleAdapterFactory.createVideoBundleAdapter(appModule));
        return videoBundleActivity;
    }

    /**
     * Sets fields through VideoDetailsFieldSetter: the memoized presenter, an indexes adapter and
     * a layout manager.
     */
    private VideoDetailsActivity injectVideoDetailsActivity(
            VideoDetailsActivity videoDetailsActivity) {
        VideoDetailsFieldSetter.setPresenter(
                videoDetailsActivity, videoDetailsPresenterProvider2.get());
        VideoDetailsFieldSetter.setAdapter(videoDetailsActivity, VideoIndexesAdapterFactory.createVideoIndexesAdapter(appModule));
        VideoDetailsFieldSetter.setLayoutManager(videoDetailsActivity, getLinearLayoutManager());
        return videoDetailsActivity;
    }

    /**
     * Like the test pager fragment, this one receives only a layout manager and a bundle adapter.
     */
    private VideoListPagerFragment injectVideoListPagerFragment(
            VideoListPagerFragment videoListPagerFragment) {
        VideoListPagerFragmentInjector.setLayoutManager(
                videoListPagerFragment, getLinearLayoutManager());
        VideoListPagerFragmentInjector.setAdapter(
                videoListPagerFragment, VideoBundleAdapterFactory.createVideoBundleAdapter(appModule));
        return videoListPagerFragment;
    }

    /**
     * The login screen gets its memoized presenter through setPresenter.
     */
    private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
        LoginActivityInjector.setPresenter(
                loginActivity, loginPresenterProvider2.get());
        return loginActivity;
    }

    /**
     * The forgot-password screen gets only its memoized presenter.
     */
    private ForgotPasswordActivity injectForgotPasswordActivity(
            ForgotPasswordActivity forgotPasswordActivity) {
        ForgotPasswordInjector.injectPresenter(
                forgotPasswordActivity, forgotPasswordPresenterProvider2.get());
        return forgotPasswordActivity;
    }

    /**
     * Sets the presenter, a layout manager and a notification adapter from the factory's non-null
     * accessor.
     */
    private NotificationActivity injectNotificationActivity(
            NotificationActivity notificationActivity) {
        NotificationInjector.injectPresenter(
                notificationActivity, notificationPresenterProvider2.get());
        NotificationInjector.injectLayoutManager(
                notificationActivity, getLinearLayoutManager());
        NotificationInjector.injectAdapter(notificationActivity, NotificationAdapterFactory.provideNonNullNotificationAdapter(appModule));
        return notificationActivity;
    }

    /**
     * Sign-up receives its presenter, a fields adapter and a layout manager through
     * SignUpActivityFieldSetter.
     */
    private SignUpActivity injectSignUpActivity(SignUpActivity signUpActivity) {
        SignUpActivityFieldSetter.setPresenter(
                signUpActivity, signUpPresenterProvider2.get());
        SignUpActivityFieldSetter.setFieldsAdapter(signUpActivity, SignUpFieldsAdapterFactory.createSignUpFieldsAdapter(appModule));
        SignUpActivityFieldSetter.setLayoutManager(signUpActivity, getLinearLayoutManager());
        return signUpActivity;
    }

    /**
     * The change-password screen gets only the presenter built through ChangePassPresenterFactory.
     */
    private ChangePasswordActivity injectChangePasswordActivity(
            ChangePasswordActivity changePasswordActivity) {
        ChangePasswordActivityInjector.setPresenter(
                changePasswordActivity, changePasswordPresenterProvider2.get());
        return changePasswordActivity;
    }

    /**
     * The OTP screen gets only its memoized presenter.
     */
    private VerifyOtpActivity injectVerifyOtpActivity(VerifyOtpActivity verifyOtpActivity) {
        VerifyOtpActivityInjector.setPresenter(
                verifyOtpActivity, verifyOtpPresenterProvider2.get());
        return verifyOtpActivity;
    }

    /**
     * The splash screen gets only its memoized presenter.
     */
    private SplashActivity injectSplashActivity(SplashActivity splashActivity) {
        SplashActivityInjector.injectPresenter(
                splashActivity, splashPresenterProvider2.get());
        return splashActivity;
    }


    /**
     * Builds a new presenter on every call. The DataManager comes straight from dataModule, and
     * the scheduler provider and disposable straight from appModule, not from the shared provider fields. If
     * the DataManager is null, construction fails with NullPointerException.
     */
    private AboutPresenterImpl<AboutView> getAboutPresenter() {
        return new AboutPresenterImpl<>(Preconditions.checkNotNull(dataModule.getDataManager(), "Cannot return null from a non-@Nullable component method"),
                       SchedulerProviderFactory.provideNonNullSchedulerProvider(appModule),
                       CompositeDisposableFactory.provideNonNullCompositeDisposable(appModule));
    }

    /**
     * Passes a newly built impl, along with appModule, to AboutPresenterFactory and returns
     * whatever the module gives back. Nothing is stored, so each call repeats the construction.
     */
    private AboutPresenter<AboutView> getAboutFragmentInjector() {
        return AboutPresenterFactory.provideAboutPresenter(appModule, getAboutPresenter());
    }

    /**
     * Same construction as getAboutPresenter, for the lock dialog. The DataManager comes from
     * dataModule and throws NullPointerException if null. The scheduler provider and disposable
     * come straight from appModule, not from the shared provider fields.
     */
    private LockedDialogPresenterImpl<LockedDialogView> getLockDialogPresenter() {
        return new LockedDialogPresenterImpl<>(Preconditions.checkNotNull(dataModule.getDataManager(), "Cannot return null from a non-@Nullable component method"),
                       SchedulerProviderFactory.provideNonNullSchedulerProvider(appModule),
                       CompositeDisposableFactory.provideNonNullCompositeDisposable(appModule));
    }

    /**
     * Hands the new impl to LockDialogPresenterFactory with appModule. There is no DoubleCheck
     * here, so each injected dialog causes a fresh build.
     */
    private LockedDialogPresenter<LockedDialogView> getLockDialogInjector() {
        return LockDialogPresenterFactory.provideLockDialogPresenter(appModule, getLockDialogPresenter());
    }

    /**
     * Not memoized. Every call goes back to appModule, passing the activity the module
     * supplies, so each injected field asks for its own manager.
     */
    private LinearLayoutManager getLinearLayoutManager(){
        // The activity passed to the layout manager factory comes from appModule through
        // ActivityFactory's checked accessor, not from the screen being injected. A fragment
        // therefore gets a manager built with the module's activity.
        return LinearLayoutManagerFactory
                .provideLinearLayoutManager(appModule, ActivityFactory.provideActivityChecked(appModule));
    }

    // Supplies the data component's DataManager to the presenter factories.
    private static class DataProvider implements Provider {

        /**
         * Data component asked for the DataManager on every get(). The reference is set once and
         * never replaced.
         */
        private final AppComponent component;

        /**
         * No null check here. It is only called from initialize(), after build() has rejected a
         * missing dataModule.
         */
        DataProvider(AppComponent component) {
            this.component = component;
        }

        /**
         * Typed accessor that get() delegates to. It throws NullPointerException with the
         * component-method message whenever getDataManager() returns null.
         */
        public DataManager getData() {
            return Preconditions.checkNotNull(
                    component.getDataManager(),
                    "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Raw-typed override, so the DataManager is returned as Object. That lets this instance be
         * passed wherever a Provider is expected.
         */
        @Override
        public Object get() {
            return getData();
        }
    }

    /**
     * Collects both modules before a component exists. Each setter returns this for chaining, for
     * example builder().appModule(m).dataModule(c).build(), and the setters may be called in
     * either order.
     */
    public static final class Builder {
        /**
         * Stays null until appModule(...) is called, and build() rejects it while null.
         */
        private ScreenModule appModule;

        /**
         * Stays null until dataModule(...) is called, and build() rejects it while null.
         */
        private AppComponent dataModule;

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {
        }

        /**
         * Rejects null immediately with NullPointerException, so a bad module fails at the call
         * site rather than at build(). Calling it twice keeps the second module.
         */
        public Builder appModule(ScreenModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Same contract as appModule(...): null throws at once, and a repeat call replaces the
         * earlier component.
         */
        public Builder dataModule(AppComponent dataComponent) {
            this.dataModule = Preconditions.checkNotNull(dataComponent);
            return this;
        }

        /**
         * Checks presence only, not content. Each successful call returns a new component with its
         * own presenter caches.
         */
        public AppMemberInjector build() {
            // Checked first, so if both modules are missing the message names ScreenModule.
            if (appModule == null) {
                throw new IllegalStateException(ScreenModule.class.getCanonicalName() + " must be set");
            }
            // Reached only when appModule is set. The message then names AppComponent.
            if (dataModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself. The constructor copies both modules out at once, so later
            // changes to the builder do not reach this component.
            return new AppComponentImpl(this);
        }
    }
}
