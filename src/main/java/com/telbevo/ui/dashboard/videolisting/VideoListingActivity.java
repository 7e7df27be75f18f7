/*
 * Lists video bundles as tabs in a ViewPager, under a toolbar with a menu button and a
 * notification bell whose badge shows a count. onCreate injects dependencies, binds views,
 * attaches itself to the presenter and requests counts and videos, and the presenter-facing
 * methods showVideoBundles and showNotificationCount update the screen. Callbacks from the bundle
 * and video adapters either switch tabs or open the bundle or details screens. Every start also
 * hands a sync of pending playback data to AsyncRunner.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.ContentBundle;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.VideoEntry;
import com.telbevo.ui.base.BaseBottomNavActivity;
import com.telbevo.ui.custom.PagerSlidingTabStrip;
import com.telbevo.ui.dashboard.menu.MenuActivity;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.AppConfig;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsActivity;
import com.telbevo.ui.dashboard.videolisting.videopager.VideoBundleRecyclerAdapter;
import com.telbevo.ui.dashboard.videolisting.videopager.VideoPagerAdapter;
import com.telbevo.utils.AsyncRunner;
import com.telbevo.utils.BottomNavigationViewBehavior;
import com.telbevo.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoListingActivity extends BaseBottomNavActivity implements
    VideoMainRecyclerAdapter.VideoMainAdapterListener, VideoListMvpView,
    VideoBundleRecyclerAdapter.VideoBundleListener {


  private static final String TAG = "VideoListingActivity";
  private final Context context = this;
  public List<Course> bundles;
  @BindView(R.id.navigation)
  BottomNavigationView mNavigation;
    private BottomNavigationViewBehavior navigationBehavior;
  @BindView(R.id.bell_notification_icon)
  ImageView mBellNotificationIcon;
  @BindView(R.id.bell_icon_count)
  TextView mBellNotificationCount;
  @BindView(R.id.video_main_recycler)
  RecyclerView mVideoMainRecycler;
  @BindView(R.id.tabhost)
  PagerSlidingTabStrip tabHost;
  @BindView(R.id.pager)
  ViewPager pager;
  VideoMainRecyclerAdapter mainAdapter;
  LinearLayoutManager mainLayoutManager;
  VideoListRecyclerAdapter videoListAdapter;
  LinearLayoutManager secondaryLayoutManager;
  VideoPagerAdapter pagerAdapter;
  private List<Course> bundleList = new ArrayList<>();
  VideoListMvpPresenter<VideoListMvpView> presenter;
  @BindView(R.id.empty_layout)
  ConstraintLayout emptyLayout;
  @BindView(R.id.empty_text)
  TextView emptyText;
  @BindView(R.id.empty_image)
  ImageView emptyImage;

  public static Intent newIntent(Context context)
  {
    return new Intent(context, VideoListingActivity.class);
  }

  /**
   * Skips the sync when no session token is stored. Any failure is printed and swallowed, and null
   * is returned on every path, so callers get no signal of the outcome.
   */
  private Object syncPlaybackData() throws Exception
  {
    try {
      if (AppConfig.getInstance().loadSessionToken(getApplicationContext()) == null) {
        return null;
      }

      PlaybackTracker.syncPendingPlayback(getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @OnClick({R.id.toolbar_doc_image, R.id.bell_icon_count, R.id.bell_notification_icon})
  public void onViewClicked(View view)
  {
    // The menu icon opens MenuActivity, and both the bell and its count badge open notifications.
    switch (view.getId()) {
      case R.id.toolbar_doc_image:
        startActivity(MenuActivity.createIntent(context));
        break;
      case R.id.bell_icon_count:
      case R.id.bell_notification_icon:
        openNotifications();
      default:
        break;
    }
  }

  @Override
  public void onButtonClick(ContentBundle bundle) {
    // Selects the tab whose course id matches the bundle's listing id. The loop doesn't stop at a
    // match, so if several tabs share the id the last one ends up selected, and when nothing
    // matches the pager stays where it was.
    List<Course> addedList = pagerAdapter.getAddedContents();
    Logger.debug(TAG, "Tab list size " + addedList.size());
    String goToId = bundle.getContentListingBundleId();
    for (int i = 0; i < addedList.size(); i++) {
      String checkId = addedList.get(i).getId();
      Logger.debug(TAG, "Goto: " + goToId + " Check: " + checkId + " Pos: " + i);
      if (goToId.equals(checkId)) {
        pager.setCurrentItem(i);
      }
    }
  }

  @Override
  public void onVideoClick(VideoEntry video) {
    // Opens details for the tapped video with its lock state and request code 1000; onVideoClicked
    // does the same for the other adapter's callback.
    startActivityForResult(
        VideoDetailsActivity.newIntent(getApplicationContext(), video.getVideo().getId(), video.getLocked()),
        1000);
  }

  @Override
  public void onBundleClick(Course bundle) {

    // Passes the clicked bundle together with the full list last given to showVideoBundles.
    startActivity(
        VideoBundleActivity.newIntent(getApplicationContext(), bundle, this.bundles));
  }

  /**
   * Method used to show the content list to the end user
   */
  @Override
  public void showVideoBundles(List<Course> bundles) {
    // Kept so that onBundleClick can forward the whole list.
    this.bundles = bundles;
    Logger.debug(TAG, "showVideos list size:" + bundles.size());
    emptyLayout.setVisibility(View.GONE);
    // The page count comes from VideoPagerAdapter.countVideos. Zero shows the empty message
    // instead of tabs, and any other count builds a fresh pager adapter on each call.
    int tabCount = VideoPagerAdapter.countVideos(bundles);
    Logger.debug(TAG, "showVideos tabCount:" + tabCount);
    if (tabCount == 0) {
      // show empty page
      tabHost.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      emptyText.setText("No videos available");
      emptyImage.setImageResource(R.drawable.video_thumbnail);
    } else {
      tabHost.setVisibility(View.VISIBLE);
      pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), bundles);
      pager.setAdapter(pagerAdapter);
      // Tab expansion is on for up to three pages and off from four onward.
      if (pagerAdapter.getCount() > 3) {
        tabHost.setShouldExpand(false);
      } else {
        tabHost.setShouldExpand(true);
      }
      // Attached after setAdapter so the strip sees the new adapter's pages.
      tabHost.setViewPager(pager);
    }
  }

  @Override
  public void onVideoClicked(VideoEntry video) {
    startActivityForResult(
        VideoDetailsActivity.newIntent(getApplicationContext(), video.getVideo().getId(), video.getLocked()),
        1000);

  }

  @Override
  public void showNotificationCount(int count) {
    // Zero hides the badge; a non-zero value shows it with the count.
    if (count != 0) {
      mBellNotificationCount.setVisibility(View.VISIBLE);
      mBellNotificationCount.setText(String.valueOf(count));
    } else {
      mBellNotificationCount.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  protected void initViews() {
    // Requests the video list and the badge count from the presenter.
    presenter.loadVideos();
    presenter.updateNotificationCount();
  }

  @Override
  protected void setupListeners() {
  }

  @Override
  protected void onNetworkOffline() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_listing;
  }

  @Override
  public int getNavigationItemId() {
    return R.id.navigation_video_listing;
  }

  @Override
  public void onRetryClicked() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters here: injection must come before the presenter is used, and binding must come
    // before any view field is read by attachView callbacks or initViews.
    getActivityComponent().inject(this);
    setUnbinder(ButterKnife.bind(this));
    presenter.attachView(this);
    presenter.fetchUnreadCount();
    presenter.updateNotificationCount();
    // The cast requires the navigation view's parent to be a CoordinatorLayout, and the behavior
    // attached here then controls the bar inside it.
    final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mNavigation.getLayoutParams();
    navigationBehavior = new BottomNavigationViewBehavior();
    layoutParams.setBehavior(navigationBehavior);
    initViews();
  }

  @Override
  protected void onResume() {
    // The badge is refreshed on every resume, not only at creation.
    presenter.updateNotificationCount();
    super.onResume();
  }

        @Override
        protected void onSaveInstanceState(Bundle outState)
        {
            super.onSaveInstanceState(outState);
            // Clearing the bundle after super has filled it drops all saved state, so a recreated
            // activity gets an empty savedInstanceState and nothing saved is restored.
            outState.clear();
        }

  @Override
  protected void onStart() {
    super.onStart();
      // Runs on every start, including returns from other screens, and hands the sync to
      // AsyncRunner.
      AsyncRunner.run(() -> syncPlaybackData());
  }
}
