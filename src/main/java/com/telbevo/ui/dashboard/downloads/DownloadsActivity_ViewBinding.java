/*
 * Binds DownloadsActivity's annotated view fields and click handler. mNavigation and
 * mBellNotificationCount are filled from the layout, and clicks on the bell count, the bell icon
 * and the toolbar image are routed to onViewClicked. Each view is fetched with findRequiredView,
 * which throws if the id is absent. The views are kept in fields so unbind can clear their
 * listeners along with the activity's fields, and unbind can run only once.
 */
package com.telbevo.ui.dashboard.downloads;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity target;

  private View viewBellIconCount;

  private View viewBellNotificationIcon;

  private View viewToolbarDocImage;

  public DownloadsActivity_ViewBinding(final DownloadsActivity target, View source) {
    this.target = target;

    View view;
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    // The count view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.bell_icon_count, "field 'mBellNotificationCount' and method 'onViewClicked'");
    target.mBellNotificationCount = Utils.castView(view, R.id.bell_icon_count, "field 'mBellNotificationCount'", TextView.class);
    viewBellIconCount = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_notification_icon, "method 'onViewClicked'");
    viewBellNotificationIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_doc_image, "method 'onViewClicked'");
    viewToolbarDocImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadsActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;
    target.mBellNotificationCount = null;

    viewBellIconCount.setOnClickListener(null);
    viewBellIconCount = null;
    viewBellNotificationIcon.setOnClickListener(null);
    viewBellNotificationIcon = null;
    viewToolbarDocImage.setOnClickListener(null);
    viewToolbarDocImage = null;
  }
}
