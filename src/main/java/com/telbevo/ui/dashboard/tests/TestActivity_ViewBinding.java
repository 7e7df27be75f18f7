/*
 * Binds TestActivity's views from a source view. Eleven fields are looked up by id and cast to
 * their declared types, and three views get debouncing click listeners that call onViewClicked.
 * The toolbar document image gets a listener but no field, so only this class holds it, in
 * viewToolbarDocImage. unbind may run once: it nulls all eleven fields and removes and drops the
 * three listeners. A second call throws IllegalStateException.
 */
package com.telbevo.ui.dashboard.tests;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.custom.PagerSlidingTabStrip;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TestActivity target;

  private View viewBellNotificationIcon;

  private View viewBellIconCount;

  private View viewToolbarDocImage;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, so every id here
    // must exist in the bound hierarchy.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    // The quoted description names the field and method; it appears in the exception if lookup or
    // cast fails.
    view = Utils.findRequiredView(source, R.id.bell_notification_icon, "field 'bellNotificationIcon' and method 'onViewClicked'");
    target.bellNotificationIcon = Utils.castView(view, R.id.bell_notification_icon, "field 'bellNotificationIcon'", ImageView.class);
    viewBellNotificationIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The count badge is clickable too and shares onViewClicked with the bell icon.
    view = Utils.findRequiredView(source, R.id.bell_icon_count, "field 'mBellNotificationCount' and method 'onViewClicked'");
    target.mBellNotificationCount = Utils.castView(view, R.id.bell_icon_count, "field 'mBellNotificationCount'", TextView.class);
    viewBellIconCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.testMainRecycler = Utils.findRequiredViewAsType(source, R.id.test_main_recycler, "field 'testMainRecycler'", RecyclerView.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabHost'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ConstraintLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyButton = Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'emptyButton'", Button.class);
    // Only the click is bound here; the view is kept just so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_doc_image, "method 'onViewClicked'");
    viewToolbarDocImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling fields keeps the activity from holding views after unbinding.
    target.backButton = null;
    target.bellNotificationIcon = null;
    target.mBellNotificationCount = null;
    target.testMainRecycler = null;
    target.mNavigation = null;
    target.tabHost = null;
    target.pager = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.emptyImage = null;
    target.emptyButton = null;

    // Removing listeners means a later click cannot reach the activity through this binding.
    viewBellNotificationIcon.setOnClickListener(null);
    viewBellNotificationIcon = null;
    viewBellIconCount.setOnClickListener(null);
    viewBellIconCount = null;
    viewToolbarDocImage.setOnClickListener(null);
    viewToolbarDocImage = null;
  }
}
