/*
 * Runs the home dashboard screen. It shows a greeting, a notification badge, a plan card with
 * watched versus total video hours, a list of updates, a list of partner apps and an
 * ask-the-doctor card. onCreate injects the two presenters, binds the views, attaches itself to
 * DrawerPresenter and calls initViews, which starts the profile, update, count and group loads and
 * reads partner apps from a raw JSON resource. The show* methods of the DrawerView and MenuMvpView
 * contracts fill the screen with the results. showMyGroups sums group durations into totalDuration
 * and requests watched time only when that sum is nonzero. currentApp and currentAppId, set while
 * loading partner apps, drive the ask-doc card's email and icon.
 */
package com.telbevo.ui.dashboard.drawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.telbevo.FeatureFlags;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.UserProfile;
import com.telbevo.data.model.Lesson;
import com.telbevo.data.model.PlaybackProgress;
import com.telbevo.data.profile.UpdateItem;
import com.telbevo.data.api.model.drawer.PartnerApp;
import com.telbevo.data.settings.HelpInfo;
import com.telbevo.ui.base.BaseBottomNavActivity;
import com.telbevo.ui.base.CommonActivityWebView;
import com.telbevo.ui.custom.RoundedImageView;
import com.telbevo.ui.dashboard.drawer.question.VitaminQActivity;
import com.telbevo.ui.dashboard.menu.MenuActivity;
import com.telbevo.ui.dashboard.menu.MenuMvpPresenter;
import com.telbevo.ui.dashboard.menu.MenuMvpView;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.AppConfig;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;
import com.telbevo.utils.AppUtils;
import com.telbevo.utils.AsyncRunner;
import com.telbevo.utils.LabProgressLayout;
import com.telbevo.utils.Logger;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DrawerActivity extends BaseBottomNavActivity implements DrawerView, MenuMvpView {

    private static final String TAG = DrawerActivity.class.getSimpleName();
    /**
     * The activity itself as a Context, so anonymous listeners can reach it without writing
     * DrawerActivity.this.
     */
    private final Context activityContext = this;
    @BindView(R.id.bell_notification_icon)
    ImageView mBellNotificationIcon;
    @BindView(R.id.bell_icon_count)
    TextView mBellNotificationCount;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    @BindView(R.id.main_question_holder)
    ConstraintLayout mainHolder;

    @BindView(R.id.doc_image)
    ImageView docImage;
    @Inject
    DrawerPresenter<DrawerView> presenter;
    @Inject
    MenuMvpPresenter<MenuMvpView> menuPresenter;
    @BindView(R.id.vitaminq_card)
    CardView question_of_day;
    @BindView(R.id.topic_name)
    TextView topic_name;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.updates_recycler)
    RecyclerView updatesRecycler;
    @BindView(R.id.partner_recycler)
    RecyclerView partnerRecycler;
    @BindView(R.id.askdoc_image)
    RoundedImageView askdoc_image;
    @BindView(R.id.askdoc_text)
    TextView askdoc_text;
    @BindView(R.id.askdoc_card)
    CardView askdoc_card;
    @BindView(R.id.freeplan_cardview)
    RelativeLayout freeplan_cardview;
    @BindView(R.id.plan_heading)
    TextView mPlanHeading;
    @BindView(R.id.videos_watched_hours)
    TextView mWatchedHours;
    @BindView(R.id.videos_total_hours)
    TextView mTotalHours;
    @BindView(R.id.progress_videos)
    LabProgressLayout mProgressVideos;
    @BindView(R.id.upgrade_button)
    Button mUpgradeButton;
    LinearLayoutManager linearLayoutManager;
    DrawerRecyclerAdapter drawerAdapter;
    PartnerAppsRecyclerAdapter partnerAppsAdapter;
    UpdatesRecyclerAdapter updatesAdapter;
    /**
     * Full name from showUserInfo, used in the ask-doc email subject; it stays empty until the
     * profile arrives.
     */
    String userName = "";
    /**
     * Sum of every group's total time, read as milliseconds by showWatchedTime. Zero means no
     * duration is known yet, and that hides the plan card and skips the watched-time request.
     */
    Integer totalDuration = 0;
    List<UpdateItem> updates;
    List<PartnerApp> partnerApps;
    /**
     * Partner entry whose app id equals this app's package name; while it is null the ask-doc card
     * ignores clicks.
     */
    PartnerApp currentApp = null;
    /**
     * Holds the matching entry's image URL rather than an id, and initViews passes it to
     * AppUtils.getDrawable for the ask-doc icon.
     */
    String currentAppId = "";


    /**
     * When the drawerEnabled flag is off, callers get the video listing screen instead, so
     * launching code never has to check the flag itself.
     */
    public static Intent createIntent(Context context) {
        if (!FeatureFlags.drawerEnabled) {
            return new Intent(context, VideoListingActivity.class);
        } else {
            return new Intent(context, DrawerActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawer;
    }

    @Override
    public int getNavigationItemId() {
        return R.id.navigation_home;
    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView and initViews, and ButterKnife.bind must come
        // before initViews, because initViews uses both presenters and the bound view fields.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);
        presenter.fetchUnreadCount();
        presenter.loadCount();
        initViews();
        question_of_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = VitaminQActivity.newIntent(DrawerActivity.this);
                startActivity(intent);
            }
        });
        // The upgrade button opens UpgradeActivity for a result with request code 1001.
        mUpgradeButton.setOnClickListener(this::goToLogin);

        askdoc_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only sends mail when loadPartnerApps found this app's entry and that
                // entry has a non-empty email; otherwise nothing happens.
                if (currentApp != null) {
                    String email = currentApp.getEmail();
                    String appName = currentApp.getAppName();
                    if (email != null && email.length() > 0) {
                        String docName = AppUtils.toDisplayName(appName);
                        sendAskDocEmail(docName, email);
                    }
                }
            }
        });

    }

    @OnClick(R.id.toolbar_doc_image)
    void onProfileClick() {
        startActivity(MenuActivity.createIntent(activityContext));
    }

    private void goToLogin(View v) {
        // Launches the upgrade screen for a result under request code 1001.
        startActivityForResult(UpgradeActivity.getStartIntent(getApplicationContext()), 1001);
    }

    @Override
    protected void onResume() {
        // Reloads the badge count each time the screen comes back to the foreground, not only on
        // creation.
        presenter.loadCount();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes the playback sync to AsyncRunner on every start, so pending progress is pushed
        // again after each return to the screen.
        AsyncRunner.run(this::syncPlaybackData);
    }

    private void sendAskDocEmail(String docName, String email) {
        String subjectLine = "Ask " + docName;
        // Adds " - " and the user's name only when showUserInfo has set a non-empty name. The
        // subject becomes "Dr. Support - <name>", or plain "Dr. Support" before the profile loads.
        String name = TextUtils.isEmpty(this.userName) ? "" : " - " + userName;
        subjectLine = "Dr. Support" + name;
        String cc = getString(R.string.askdoc_cc_email);
        Uri intentUri = new Uri.Builder()
                .appendQueryParameter("subject", subjectLine)
                .appendQueryParameter("body", "")
                .appendQueryParameter("to", email)
                .appendQueryParameter("cc", cc)
                .build();
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps. Uri.Builder encodes
        // the subject, to and cc values as the query after the address.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + email + intentUri));
        // The chooser lets the user pick among the email apps on each send, even if one is set as
        // default.
        startActivity(Intent.createChooser(emailIntent, "Send email"));
    }

    /**
     * Parses raw/packages as a JSON array of PartnerApp, so it must hold a non-empty array in
     * which every entry has a non-null app id. The entry matching this package becomes currentApp,
     * and its image URL goes to currentAppId. If several match, the last one wins. Every other
     * entry is kept only when its status is 1.
     */
    private List<PartnerApp> loadPartnerApps() {
        String jsonContent;
        PartnerApp[] userProfileArray;
        InputStream inputStream = getResources().openRawResource(R.raw.packages);
        jsonContent = readStream(inputStream);
        Gson gson = new Gson();
        userProfileArray = gson.fromJson(jsonContent, PartnerApp[].class);

        Logger.debug(TAG, "partnerApps ArrayList size:" + userProfileArray.length);
        List<PartnerApp> partnerApps = new ArrayList<PartnerApp>();
        for (int i = 0; i < userProfileArray.length; i++) {
            PartnerApp tempProfile = userProfileArray[i];
            if (!tempProfile.getAppId().equals(activityContext.getPackageName())) {
                if (tempProfile.getStatus() == 1) {
                    partnerApps.add(userProfileArray[i]);
                }
            } else {
                Logger.debug(TAG, "this name:" + tempProfile.getAppId());
                currentApp = tempProfile;
                this.currentAppId = currentApp.getImageUrl();
            }
        }
        return partnerApps;
    }

    private Object syncPlaybackData() throws Exception {
        try {
            // With no stored session token there is nothing to upload, so the sync is skipped.
            if (AppConfig.getInstance().loadSessionToken(getApplicationContext()) == null) {
                return null;
            }
            PlaybackTracker.syncPendingPlayback(getApplicationContext());
        } catch (Exception e) {
            // Failures are printed and swallowed, so a failed sync never reaches AsyncRunner. The
            // method returns null on every path.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole stream into a string.
     */
    public String readStream(InputStream is) {
        // Copies the stream in chunks of up to 1024 bytes into memory and closes both streams once
        // the end is reached.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int bs = 0;
        try {
            while ((bs = is.read(b)) != -1) {
                bo.write(b, 0, bs);
            }
            bo.close();
            is.close();
        } catch (IOException e) {
        }
        // Bytes are decoded with the platform default charset. If a read throws, whatever was
        // copied before the failure is returned.
        return bo.toString();
    }

    @Override
    public void showKnowMoreUrl(HelpInfo knowMoreUrl) {
        if (knowMoreUrl != null) {
            String knowMoreUrlValue = knowMoreUrl.getKnowMoreUrl();
        }
    }

    @Override
    public void showUserProfile(UserProfile userDetails) {

    }

    @Override
    public void showWatchedTime(PlaybackProgress watchedTime) {

        // Until showMyGroups has summed a nonzero total, watched time is ignored, because the
        // bar's maximum and the "Out of" text depend on it.
        if (totalDuration != 0) {
            Logger.debug(TAG, "group time: " + watchedTime.getWatchedHours());
            String time = watchedTime.getWatchedHours();
            Log.d(TAG, "PLAYER_CALLBACK MENUACT showWatchedTime watchedHours  (" + time + ")");
            // The watched time arrives as a string of milliseconds and may have a fraction. For
            // "3725000", seconds is 3725 and minutes is 62; these feed the remainders shown below.
            long seconds = (long) Double.parseDouble(time) / 1000L;
            long minutes = seconds / 60L;
            long days = minutes / 60L / 24L;

            // The progress bar works in whole hours. A 36000000 ms total gives a maximum of 10,
            // and 3725000 ms watched gives a current value of 1.
            mProgressVideos.setMaxProgress(Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toHours(Long.valueOf(totalDuration))))); //total time
            mProgressVideos.setCurrentProgress(Integer.valueOf(String.valueOf(TimeUnit.MILLISECONDS.toHours((long) Double.parseDouble(time))))); //watched time
            // Picks the coarsest non-zero unit. "3725000" shows "1 Hr(s) - 2 min(s) - 5 sec(s)
            // used", "90000" shows "1 min(s) - 30 sec(s) used", and "45000" shows "45 sec(s)
            // used".
            if (TimeUnit.MILLISECONDS.toHours((long) Double.parseDouble(time)) <= 0) {

                if (TimeUnit.MILLISECONDS.toMinutes((long) Double.parseDouble(time)) <= 0) {
                    mWatchedHours.setText(TimeUnit.MILLISECONDS.toSeconds((long) Double.parseDouble(time)) + " sec(s) used");

                } else {
                    mWatchedHours.setText(TimeUnit.MILLISECONDS.toMinutes((long) Double.parseDouble(time)) + " min(s) - " + seconds % 60L + " sec(s) used");

                }
            } else {
                mWatchedHours.setText(TimeUnit.MILLISECONDS.toHours((long) Double.parseDouble(time)) + " Hr(s) - " + minutes % 60L + " min(s) - " + seconds % 60L + " sec(s) used");

            }

            // The total is cut down to whole hours, so 37800000 ms (10.5 h) reads "Out of 10 Hrs".
            mTotalHours.setText("Out of " + TimeUnit.MILLISECONDS.toHours(Long.valueOf(totalDuration)) + " Hrs");
        }
    }

    @Override
    public void showMyGroups(List<Lesson> groups) {
        Logger.debug(TAG, "groupssize: " + groups.size());
        // The plan heading takes the first group's name; with no groups it keeps its layout text.
        if (groups.size() > 0) {
            mPlanHeading.setText(groups.get(0).getName());
        }
        List<String> groupIds = new ArrayList<>();
        for (Lesson group : groups) {
            groupIds.add(group.getId());

            String detail = "(" + group.getId() + " - " + group.getTotalTime() + ")";
            Log.d(TAG, "PLAYER_CALLBACK MENUACT showMyGroups totalhrs (" + totalDuration + "),  timings: " + detail);
            // Each group's total time is a numeric string parsed with Integer.valueOf, so a
            // non-numeric value throws. The sum adds to whatever totalDuration already holds.
            totalDuration = totalDuration + Integer.valueOf(group.getTotalTime());
            Log.d(TAG, "PLAYER_CALLBACK MENUACT showMyGroups totalhrs after (" + totalDuration + ")");
        }
        // The watched-time request takes the group ids as a list under the key "groupIds".
        Map<String, List<String>> fields = new HashMap<>();
        List<String> groupidslist = new ArrayList<>();
        groupidslist.addAll(groupIds);
        fields.put("groupIds", groupidslist);
        // The plan card shows only when there is at least one group and their summed time is
        // nonzero.
        if (groups.size() > 0 && totalDuration != 0) {
            freeplan_cardview.setVisibility(View.VISIBLE);
        } else {
            freeplan_cardview.setVisibility(View.GONE);
        }
        if (totalDuration != 0) {
            menuPresenter.fetchWatchedTimeForGroups(fields);
        }

    }

    @Override
    public void showUserInfo(UserProfile userMeLoader) {
        // The greeting uses the first word of the full name. A name of "first second" shows "Hi
        // first", while a null or empty name falls back to the username.
        String userName = userMeLoader.getUsername();
        this.userName = userMeLoader.getName();
        if (this.userName != null && this.userName.length() > 0) {
            userName = this.userName;
            if (userName.contains(" ")) {
                userName = this.userName.split(" ")[0];
            }
        }
        toolbar_title.setText("Hi " + userName);
        // Hides the Intercom launcher and registers the user with the full name as user id, plus
        // the email.
        Intercom.client()
                .setLauncherVisibility(Intercom.Visibility.GONE);
        Intercom.client().registerIdentifiedUser(Registration.create().withUserId(userMeLoader.getName())
                .withEmail(userMeLoader.getEmail()));
    }

    @Override
    public void showUpdates(List<UpdateItem> updates) {
        // Kept so the update click handler can look up the tapped item by position.
        this.updates = updates;
        updatesAdapter.setItems(updates);
    }

    @Override
    public void showCount(int count) {
        // A zero count hides the badge with INVISIBLE, so it still keeps its space in the layout.
        if (count != 0) {
            mBellNotificationCount.setText(String.valueOf(count));
            mBellNotificationCount.setVisibility(View.VISIBLE);
        } else {
            mBellNotificationCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initViews() {
        // Starts the count, profile and update loads, then attaches the activity to
        // MenuMvpPresenter before asking for groups.
        presenter.loadCount();
        presenter.loadProfile();
        presenter.loadUpdates();
        menuPresenter.attachView(this);
        menuPresenter.fetchMyGroups();

        partnerApps = new ArrayList<>();
        // loadPartnerApps must run before loadDrawable below, because it sets currentApp and
        // currentAppId.
        partnerApps = loadPartnerApps();
        Logger.debug(TAG, "partnerAppsList size:" + partnerApps.size());
        partnerAppsAdapter = new PartnerAppsRecyclerAdapter(this, partnerApps);
        partnerAppsAdapter.setListener(new PartnerAppsRecyclerAdapter.ClickListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onItemClick(int pos) {
                // Opens the tapped partner by its app id. Positions index the filtered list, which
                // leaves out this app and any entry whose status is not 1.
                AppUtils.openPartnerApp(DrawerActivity.this.activityContext, partnerApps.get(pos).getAppId());
            }
        });
        partnerRecycler.setAdapter(partnerAppsAdapter);

        // updates is usually still null here; showUpdates later hands the adapter the loaded list.
        updatesAdapter = new UpdatesRecyclerAdapter(this, updates);
        updatesAdapter.setListener(new UpdatesRecyclerAdapter.ClickListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onItemClick(int pos) {
                // Ignores taps until updates have been loaded, then opens the item's URL with its
                // title in the web view screen.
                if (DrawerActivity.this.updates != null && DrawerActivity.this.updates.size() > 0) {
                    String url = DrawerActivity.this.updates.get(pos).getUrl();
                    String title = DrawerActivity.this.updates.get(pos).getTitle();
                    startActivity(CommonActivityWebView.createIntent(DrawerActivity.this.activityContext, title, url));
                }
            }
        });
        updatesRecycler.setAdapter(updatesAdapter);
        String docName = getString(R.string.person_name);
        docName = getString(R.string.person_name);
        // The ask-doc label comes from the person_name string in display form, but the
        // genericAskDocName flag replaces it with the askdoc_name_title string.
        docName = AppUtils.toDisplayName(docName);
        if (FeatureFlags.genericAskDocName) {
            docName = getString(R.string.askdoc_name_title);
        }
        askdoc_text.setText("Ask " + docName);
        // The icon is looked up from the current app's image URL that loadPartnerApps stored.
        Drawable iconDrawable = AppUtils.getDrawable(activityContext, currentAppId);
        askdoc_image.setImageDrawable(iconDrawable);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onNetworkOffline() {

    }

    @OnClick({R.id.bell_notification_icon, R.id.bell_icon_count})
    public void onViewClicked(View view) {
        // The badge count and the bell icon both open the notifications screen.
        switch (view.getId()) {
            case R.id.bell_notification_icon:
            case R.id.bell_icon_count:
                openNotifications();
                break;
        }
    }
}
