/*
 * Tests tab of the bottom-navigation screen. It asks the presenter for courses and shows them as
 * tabs in a view pager. When TestPagerAdapter.countExamTests returns zero, it shows an empty state
 * whose button opens the upgrade screen instead. onCreate binds views, attaches to the presenter,
 * requests notification counts, sets a BottomNavigationViewBehavior on the navigation bar, and
 * calls initViews, which starts loadTests; results return through showTests. Adapter callbacks
 * open a web view for a paper, open a bundle screen for a course folder, or move the pager to the
 * tab whose course id matches a bundle.
 */
package com.telbevo.ui.dashboard.tests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.BaseBottomNavActivity;
import com.telbevo.ui.custom.PagerSlidingTabStrip;
import com.telbevo.ui.dashboard.menu.MenuActivity;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.ui.dashboard.tests.exams.ActivityExamsAndResultsWebView;
import com.telbevo.ui.dashboard.tests.testbundle.TestBundleActivity;
import com.telbevo.ui.dashboard.tests.testpager.TestBundleRecyclerAdapter;
import com.telbevo.ui.dashboard.tests.testpager.TestPagerAdapter;
import com.telbevo.utils.BottomNavigationViewBehavior;
import com.telbevo.utils.Logger;

import java.util.List;

public class TestActivity extends BaseBottomNavActivity implements TestMainRecyclerAdapter.OnMainActionListener, TestsView, TestBundleRecyclerAdapter.BundleListener {

  private static final String TAG = TestActivity.class.getSimpleName();

  com.telbevo.ui.dashboard.tests.TestsPresenter<TestsView> presenter;

  TestMainRecyclerAdapter testMainAdapter;

  LinearLayoutManager layoutManager;
  /**
   * Holds this activity. The anonymous click listener below uses it because this inside the
   * listener means the listener.
   */
  private Context hostContext = this;
  @BindView(R.id.test_main_recycler)
  RecyclerView testMainRecycler;
  @BindView(R.id.navigation)
  BottomNavigationView mNavigation;
  private BottomNavigationViewBehavior navBehavior;
  /**
   * Last list passed to showTests; onFolderSelected forwards it whole with the chosen course. It
   * stays null until showTests runs.
   */
  private List<Course> papers;
  @BindView(R.id.tabhost)
  PagerSlidingTabStrip tabHost;
  @BindView(R.id.pager)
  ViewPager pager;


  public static Intent getStartIntent(Context context) {
    return new Intent(context, TestActivity.class);
  }


  @Override
  public void onButtonSelected(final com.telbevo.data.model2.ContentBundle tab) {
    // Requires pagerAdapter, which showTests creates only when tabCount is above zero.
    List<Course> tabs = pagerAdapter.getTests();
    Logger.debug(TAG, "Tab list size " + tabs.size());
    String bundleId = tab.getContentListingBundleId();
    // The loop does not stop at a match, so with repeated ids the pager ends on the last one.
    // Example: bundle id B against tab ids A, B, B selects index 2.
    for (int i = 0; i < tabs.size(); i++) {
      final String tabContentBundleId = tabs.get(i).getId();
      Logger.debug(TAG, "Goto: " + bundleId + " Check: " + tabContentBundleId + " Pos: " + i);
      // bundleId must not be null, since equals is called on it.
      if (bundleId.equals(tabContentBundleId)) {
        pager.setCurrentItem(i);
      }
    }
  }

  @Override
  protected void setupListeners() {

  }

  @Override
  protected void onNetworkOffline() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_tests;
  }

  @Override
  public void onTestSelected(com.telbevo.data.model2.Paper document) {
    startActivity(ActivityExamsAndResultsWebView.newIntent(getApplicationContext(), document.getId()));
  }

  @Override
  public void onFolderSelected(final Course paper) {
    startActivity(TestBundleActivity.newIntent(getApplicationContext(), paper, papers));
  }

  /**
   * Null until showTests gets a list with at least one exam test; rebuilt on each such call.
   */
  TestPagerAdapter pagerAdapter;
  @Override
  public void showTests(List<Course> papers) {
    Logger.debug(TAG, "showPapers list size:" + papers.size());
    this.papers = papers;
    // Hidden first, so a non-empty result replaces an earlier empty state.
    emptyLayout.setVisibility(View.GONE);
    int tabCount = TestPagerAdapter.countExamTests(papers);
    Logger.debug(TAG, "showPapers tabCount:" + tabCount);
    if (tabCount == 0) {
      tabHost.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      emptyText.setText(R.string.unlimited_course_available);
      emptyImage.setImageResource(R.drawable.test_thumbnail);
      // A fresh listener replaces any earlier one each time the empty state is shown.
      emptyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(UpgradeActivity.getStartIntent(hostContext));
        }
      });
    } else {
      tabHost.setVisibility(View.VISIBLE);
      pagerAdapter =
          new TestPagerAdapter(getSupportFragmentManager(), papers);
      pager.setAdapter(pagerAdapter);
      // With more than three pages tabs keep their own width; with three or fewer they stretch to
      // fill the strip. Example: getCount 4 gives false, 3 gives true.
      if(pagerAdapter.getCount() > 3) {
        tabHost.setShouldExpand(false);
      } else {
        tabHost.setShouldExpand(true);
      }
      tabHost.setViewPager(pager);
    }
  }

  @OnClick({R.id.toolbar_doc_image, R.id.bell_notification_icon, R.id.bell_icon_count})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.toolbar_doc_image:
        startActivity(MenuActivity.createIntent(hostContext));
        break;
      case R.id.bell_notification_icon:
      // Both the bell icon and its count badge open notifications.
      case R.id.bell_icon_count:
        openNotifications();
        break;
    }
  }

  @Override
  public void onTestDetailRequested(com.telbevo.data.model2.Paper test) {
    startActivity(ActivityExamsAndResultsWebView.newIntent(getApplicationContext(), test.getId()));
  }

  @Override
  public int getNavigationItemId() {
    return R.id.navigation_tests;
  }

  @BindView(R.id.back_button)
  ImageView backButton;
  @BindView(R.id.bell_notification_icon)
  ImageView bellNotificationIcon;
  @BindView(R.id.bell_icon_count)
  TextView mBellNotificationCount;

  @Override
  protected void initViews() {
    // Only starts the request; the list arrives later through showTests or the presenter's error
    // handling.
    presenter.loadTests();
  }

  @Override
  public void onRetryClicked() {

  }

  @Override
  public void showNotificationCount(int size) {
    // A count of zero makes the badge invisible. A nonzero count sets the text and shows the badge.
    if (size == 0) {
      // INVISIBLE rather than GONE keeps the badge's layout space, so nearby views don't shift.
      mBellNotificationCount.setVisibility(View.INVISIBLE);
    }else{
      mBellNotificationCount.setText(String.valueOf(size));
      mBellNotificationCount.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivityComponent().inject(this);
    // Binding must come before the presenter can call back into views and before mNavigation is
    // read below.
    setUnbinder(ButterKnife.bind(this));
    presenter.attachView(this);
    presenter.fetchUnreadCount();
    presenter.refreshNotificationCount();
    // The cast requires the navigation bar's parent to be a CoordinatorLayout; any other parent
    // throws ClassCastException.
    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mNavigation.getLayoutParams();
    navBehavior = new BottomNavigationViewBehavior();
    layoutParams.setBehavior(navBehavior);
    initViews();
  }

  @Override
  protected void onResume() {
    // The count is refreshed on every resume, in addition to the call made in onCreate.
    presenter.refreshNotificationCount();
    super.onResume();

  }
  @BindView(R.id.empty_layout)
  ConstraintLayout emptyLayout;

  @BindView(R.id.empty_text)
  TextView emptyText;

  @BindView(R.id.empty_image)
  ImageView emptyImage;

  @BindView(R.id.empty_button)
  Button emptyButton;

}
