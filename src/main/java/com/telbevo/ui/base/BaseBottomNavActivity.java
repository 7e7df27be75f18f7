/*
 * Base for screens with a bottom navigation bar. onCreate inflates the subclass layout, which must
 * hold a BottomNavigationView with id navigation, and listens for item taps; each tap starts the
 * matching screen's activity. onStart re-checks the tab named by getNavigationItemId, so returning
 * to a screen shows its own tab as selected. Back needs two presses within two seconds before
 * every activity of the task is finished.
 */
package com.telbevo.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.FeatureFlags;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.dashboard.dailyquestion.DailyQuestionActivity;
import com.telbevo.ui.dashboard.downloads.DownloadsActivity;
import com.telbevo.ui.dashboard.menu.references.ReferencesActivity;
import com.telbevo.ui.dashboard.tests.TestActivity;
import com.telbevo.ui.dashboard.videolisting.VideoListingActivity;

public abstract class BaseBottomNavActivity extends BaseActivity
    implements BottomNavigationView.OnNavigationItemSelectedListener {
    
    public abstract int getNavigationItemId();
    
    public abstract int getLayoutId();
    /**
     * True for two seconds after a first back press; a second press inside that window calls
     * finishAffinity.
     */
    boolean backPressedOnce = false;
    protected BottomNavigationView bottomNavigationView;
    
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finishAffinity();
        } else {
            backPressedOnce = true;
            showToast(R.string.click_back_message);
            // After 2000 ms the flag clears, so a later press only shows the toast again.
            new Handler().postDelayed(() -> resetBackPressed(), 2000);
        }
    }
    
    private void resetBackPressed() {
        backPressedOnce = false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bottomNavigationView = findViewById(R.id.navigation);
        // A null tint list lets menu icons keep their own colours.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
    }
    
    @Override
    protected void setupListeners() {
    
    }
    
    @Override
    protected void onNetworkOffline() {
    
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Zero animations make switching between tab screens appear instant.
        overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        selectCurrentTab();
    }
    
    private void selectCurrentTab() {
        selectMenuItem(getNavigationItemId());
    }
    
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.navigation_home:
                intent = DailyQuestionActivity.createIntent(getApplicationContext());
                break;
            case R.id.navigation_tests:
                intent = TestActivity.getStartIntent(getApplicationContext());
                break;
            case R.id.navigation_video_listing:
                intent = VideoListingActivity.newIntent(getApplicationContext());
                break;
            case R.id.navigation_notes:
                intent = ReferencesActivity.createIntent(getApplicationContext());
                break;
            case R.id.navigation_downloads:
                intent = DownloadsActivity.newIntent(getApplicationContext());
                break;
        }
        // An unknown item id leaves intent null; the tap is still accepted by returning true, but
        // nothing starts.
        if (intent == null) return true;
        startActivity(intent);
        return true;
    }
    
    void selectMenuItem(int itemId) {
        MenuItem item = bottomNavigationView.getMenu().findItem(itemId);
        // With flagOne off, the home tab is hidden on every selection; itemId must exist in the
        // menu, as findItem returns null otherwise.
        if (!FeatureFlags.flagOne) {
            bottomNavigationView.getMenu().findItem(R.id.navigation_home).setVisible(false);
        }
        item.setChecked(true);
    }
}
