/*
 * Screen that lists reference courses in a vertical RecyclerView, with a bottom navigation bar and
 * a notification bell. onCreate injects the presenter, adapter and layout manager, binds the
 * views, attaches itself to the presenter and then calls initViews, which starts the presenter's
 * loads. The presenter answers through the ReferencesView callbacks showReferences and
 * showNotificationCount. The bell, its count badge and the toolbar image share one click handler
 * keyed by view id.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.BaseBottomNavActivity;
import com.telbevo.ui.dashboard.menu.MenuActivity;
import com.telbevo.ui.dashboard.menu.upgrade.UpgradeActivity;
import com.telbevo.utils.BottomNavigationViewBehavior;

import java.util.List;

/**
 * Lists reference courses as sections. Its onBuyClicked is the empty card's callback and opens the
 * upgrade screen.
 */
public class ReferencesActivity extends BaseBottomNavActivity implements ReferencesMainAdapter.OnBuyClickListener, ReferencesView {

    /**
     * Alias for the activity, used as the Context when building intents from inside callbacks.
     */
    private final Context context = this;
    @BindView(R.id.back_button)
    ImageView mBackButton;
    @BindView(R.id.bell_icon_count)
    TextView mBellNotificationCount;
    @BindView(R.id.reference_main_recycler)
    RecyclerView mReferenceMainrecycler;
    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    /**
     * These three fields are filled through ReferencesActivityInjector during
     * getActivityComponent().inject(this) and are null before that call.
     */
    ReferencesMainAdapter mainAdapter;
    LinearLayoutManager layoutManager;
    ReferencesPresenter<ReferencesView> presenter;
    private BottomNavigationViewBehavior navigationBehavior;

    public static Intent createIntent(Context context) {
        return new Intent(context, ReferencesActivity.class);
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because attachView and initViews, a few lines later, use the
        // injected presenter.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        // Attaching before initViews means the presenter already holds this view when the load
        // calls start.
        presenter.attachView(this);
        // The cast requires the navigation bar's parent to be a CoordinatorLayout; with any other
        // parent it throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mNavigation.getLayoutParams();
        navigationBehavior = new BottomNavigationViewBehavior();
        layoutParams.setBehavior(navigationBehavior);
        initViews();
    }

    @Override
    protected void initViews() {
        presenter.loadReferences();
        presenter.fetchUnreadCount();
        presenter.updateNotificationCount();
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    public void showReferences(List<Course> courses) {
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mReferenceMainrecycler.setLayoutManager(layoutManager);
        mReferenceMainrecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        mReferenceMainrecycler.setAdapter(mainAdapter);
        mainAdapter.setListener(this);
        mainAdapter.addSections(courses);
    }

    @Override
    protected void onNetworkOffline() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_references;
    }

    @Override
    public int getNavigationItemId() {
        return R.id.navigation_notes;
    }

    @Override
    public void onBuyClicked() {
        // The upgrade screen opens on top without finishing this one, so pressing back returns
        // here.
        startActivity(UpgradeActivity.getStartIntent(context));
    }

    @Override
    public void showNotificationCount(int notificationCount) {
        // A zero count hides the badge. A nonzero count sets the text and shows the badge.
        if (notificationCount != 0) {
            mBellNotificationCount.setText(String.valueOf(notificationCount));
            mBellNotificationCount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so the views
            // around it do not shift.
            mBellNotificationCount.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.bell_icon_count, R.id.bell_notification_icon, R.id.toolbar_doc_image})
    public void onViewClicked(View view) {
        // The count badge and the bell icon both open notifications. A click from any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.bell_icon_count:
            case R.id.bell_notification_icon:
                openNotifications();
                break;
            case R.id.toolbar_doc_image:
                startActivity(MenuActivity.createIntent(context));
                break;
        }
    }
}
