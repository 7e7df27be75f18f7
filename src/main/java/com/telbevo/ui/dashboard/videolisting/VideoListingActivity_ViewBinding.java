/*
 * Connects VideoListingActivity's annotated fields to views in its layout by id, and routes taps
 * on the bell icon, the count badge and the toolbar menu image to onViewClicked. unbind reverses
 * it: it nulls each field, detaches the three click listeners and drops its own references, so
 * neither side keeps the other's views alive.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.view.View;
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

public class VideoListingActivity_ViewBinding implements Unbinder {
  private VideoListingActivity target;

  private View bellIconView;

  private View bellCountView;

  private View viewSource;

  public VideoListingActivity_ViewBinding(final VideoListingActivity target, View source) {
    this.target = target;

    View view;
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    // The bell icon is both a field and a click target, so one lookup serves both, and the view is
    // kept in bellIconView so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.bell_notification_icon, "field 'mBellNotificationIcon' and method 'onViewClicked'");
    target.mBellNotificationIcon = Utils.castView(view, R.id.bell_notification_icon, "field 'mBellNotificationIcon'", ImageView.class);
    bellIconView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives while the previous one is still
    // pending, so a double tap doesn't open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_icon_count, "field 'mBellNotificationCount' and method 'onViewClicked'");
    target.mBellNotificationCount = Utils.castView(view, R.id.bell_icon_count, "field 'mBellNotificationCount'", TextView.class);
    bellCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoMainRecycler = Utils.findRequiredViewAsType(source, R.id.video_main_recycler, "field 'mVideoMainRecycler'", RecyclerView.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabHost'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ConstraintLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    // The menu image has no field; it is looked up only to attach the click handler, and
    // viewSource keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_doc_image, "method 'onViewClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoListingActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;
    target.mBellNotificationIcon = null;
    target.mBellNotificationCount = null;
    target.mVideoMainRecycler = null;
    target.tabHost = null;
    target.pager = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.emptyImage = null;

    // Listeners are removed as well as fields cleared, because each listener captures target and
    // would otherwise keep the activity reachable from its view.
    bellIconView.setOnClickListener(null);
    bellIconView = null;
    bellCountView.setOnClickListener(null);
    bellCountView = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
