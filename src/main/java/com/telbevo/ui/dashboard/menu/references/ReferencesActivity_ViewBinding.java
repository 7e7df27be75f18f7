/*
 * Wires ReferencesActivity to its layout. The constructor finds each required view, assigns the
 * four fields and installs debouncing click listeners that forward to onBackButtonClicked or
 * onViewClicked. It keeps the clicked views so unbind can remove those listeners later. unbind
 * nulls the fields, listeners and target, so it can run only once.
 */
package com.telbevo.ui.dashboard.menu.references;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;

public class ReferencesActivity_ViewBinding implements Unbinder {
  private ReferencesActivity target;

  /**
   * These four views are held only so that unbind can detach their click listeners after the
   * activity's own fields are cleared.
   */
  private View backButtonView;

  private View bellIconView;

  private View bellNotificationView;

  private View toolbarDocView;

  public ReferencesActivity_ViewBinding(final ReferencesActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the exception thrown for a missing
    // or wrongly typed view points to both.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onBackButtonClicked'");
    target.mBackButton = Utils.castView(view, R.id.back_button, "field 'mBackButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not fire
    // onBackButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bell_icon_count, "field 'mBellNotificationCount' and method 'onViewClicked'");
    target.mBellNotificationCount = Utils.castView(view, R.id.bell_icon_count, "field 'mBellNotificationCount'", TextView.class);
    bellIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The bell count, the bell icon and the toolbar image each pass their own view, and
        // onViewClicked picks the action by its id.
        target.onViewClicked(v);
      }
    });
    target.mReferenceMainrecycler = Utils.findRequiredViewAsType(source, R.id.reference_main_recycler, "field 'mReferenceMainrecycler'", RecyclerView.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    // bell_notification_icon and toolbar_doc_image have no field in the activity, so only the view
    // and its listener are stored.
    view = Utils.findRequiredView(source, R.id.bell_notification_icon, "method 'onViewClicked'");
    bellNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_doc_image, "method 'onViewClicked'");
    toolbarDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReferencesActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mBellNotificationCount = null;
    target.mReferenceMainrecycler = null;
    target.mNavigation = null;

    // Listeners are removed through the held views, because the activity's fields were just set to
    // null.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    bellIconView.setOnClickListener(null);
    bellIconView = null;
    bellNotificationView.setOnClickListener(null);
    bellNotificationView = null;
    toolbarDocView.setOnClickListener(null);
    toolbarDocView = null;
  }
}
