/*
 * Home screen of the bottom-navigation activity. On create it injects its presenter, binds views,
 * attaches itself to the presenter and asks it to load categories. It detaches the presenter on
 * destroy. An options-menu item adds an about fragment over the content area, and the back key
 * removes that fragment before any normal back handling.
 */
package com.telbevo.ui.dashboard.main;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.db.model.Category;
import com.telbevo.ui.about.AboutFragment;
import com.telbevo.ui.base.BaseBottomNavActivity;
import com.telbevo.utils.ActivityUtils;

import java.util.List;

public class MainActivity extends BaseBottomNavActivity implements MainView {

    MainPresenter<MainView> presenter;

    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;

    @Override
    public void showDashboardItems(List<Category> categoryList) {
        for (Category category : categoryList) {
            // Null categories and categories without an item list are skipped, so a partial
            // response does not throw here.
            if (category == null || category.getItems() == null)
                continue;
            category.getItems().size();
        }
    }

    // Removes the fragment with the given tag, animated.
    @Override
    public void removeFragment(String message) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(message);
        if (fragment != null) {
            // Kept off the back stack, so a later back press does not bring the fragment back.
            fragmentManager.beginTransaction().disallowAddToBackStack().setCustomAnimations(R.anim.slide_left,
                    R.anim.slide_right).remove(fragment).commit();
        }
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    protected void initViews() {
        setupWindow();
        presenter.loadCategories();
    }


    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onNetworkOffline() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getNavigationItemId() {
        return R.id.navigation_home;
    }

    private void setupWindow() {
        ActivityUtils.setupActivity(this);
        ActivityUtils.setupActivity(this);
    }

    @Override
    public void onBackPressed() {
        // The lookup tag must match AboutFragment.TAG, which is used when adding the fragment in
        // onOptionsItemSelected. Otherwise back never removes it.
        if (getSupportFragmentManager().findFragmentByTag("AboutFragment") == null) {
            super.onBackPressed();
        } else {
            removeFragment("AboutFragment");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView below, because presenter stays null until the
        // component sets it.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        // Attached before initViews, because initViews starts loadCategories, whose result is
        // dropped unless a view is attached.
        presenter.attachView(this);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps pending category results from reaching this activity.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Drawable drawable = item.getIcon();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        if (item.getItemId() == R.id.action_about) {
            // Each selection adds a new instance without a back-stack entry. Back handling finds
            // it by tag instead.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, AboutFragment.newInstance(),
                    AboutFragment.TAG).commit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
