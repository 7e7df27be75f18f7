/*
 * Connects DrawerActivity to its layout. The constructor finds each field's view by id in the
 * source view, casts it to the field's type, and attaches click handlers that call onViewClicked
 * for the bell icon and count and onProfileClick for the toolbar image. findRequiredView and its
 * variants throw when an id is missing, so every listed id must be in the layout. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind clears all 19
 * fields the constructor set and may run only once per binding.
 */
package com.telbevo.ui.dashboard.drawer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.custom.RoundedImageView;
import com.telbevo.utils.LabProgressLayout;

public class DrawerActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a second unbind is
     * detected.
     */
    private DrawerActivity target;

    /**
     * toolbar_doc_image has no field on the activity and is held here only so unbind can remove
     * its listener.
     */
    private View viewToolbarDocImage;

    private View viewBellNotificationIcon;

    private View viewBellIconCount;

    /**
     * Every field lookup throws if its id is absent or has the wrong view type, so the binding
     * fails here rather than at first use.
     */
    public DrawerActivity_ViewBinding(final DrawerActivity target, View source) {
        this.target = target;

        View view;
        target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation,
            "field 'mNavigation'", BottomNavigationView.class);
        // The bell icon is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.bell_notification_icon,
            "field 'mBellNotificationIcon' and method 'onViewClicked'");
        target.mBellNotificationIcon = Utils.castView(view, R.id.bell_notification_icon,
            "field 'mBellNotificationIcon'", ImageView.class);
        viewBellNotificationIcon = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession, so one
        // rapid double tap opens notifications once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bell_icon_count,
            "field 'mBellNotificationCount' and method 'onViewClicked'");
        target.mBellNotificationCount = Utils.castView(view, R.id.bell_icon_count,
            "field 'mBellNotificationCount'", TextView.class);
        viewBellIconCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mainHolder = Utils.findRequiredViewAsType(source, R.id.main_question_holder,
            "field 'mainHolder'", ConstraintLayout.class);
        target.docImage = Utils.findRequiredViewAsType(source, R.id.doc_image,
            "field 'docImage'", ImageView.class);
        target.question_of_day = Utils.findRequiredViewAsType(source, R.id.vitaminq_card,
            "field 'question_of_day'", CardView.class);
        target.topic_name = Utils.findRequiredViewAsType(source, R.id.topic_name,
            "field 'topic_name'", TextView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
            "field 'toolbar_title'", TextView.class);
        target.updatesRecycler = Utils.findRequiredViewAsType(source, R.id.updates_recycler,
            "field 'updatesRecycler'", RecyclerView.class);
        target.partnerRecycler = Utils.findRequiredViewAsType(source, R.id.partner_recycler,
            "field 'partnerRecycler'", RecyclerView.class);
        target.askdoc_image = Utils.findRequiredViewAsType(source, R.id.askdoc_image,
            "field 'askdoc_image'", RoundedImageView.class);
        target.askdoc_text = Utils.findRequiredViewAsType(source, R.id.askdoc_text,
            "field 'askdoc_text'", TextView.class);
        target.askdoc_card = Utils.findRequiredViewAsType(source, R.id.askdoc_card,
            "field 'askdoc_card'", CardView.class);
        target.freeplan_cardview = Utils.findRequiredViewAsType(source, R.id.freeplan_cardview,
            "field 'freeplan_cardview'", RelativeLayout.class);
        target.mPlanHeading = Utils.findRequiredViewAsType(source, R.id.plan_heading,
            "field 'mPlanHeading'", TextView.class);
        target.mWatchedHours = Utils.findRequiredViewAsType(source, R.id.videos_watched_hours,
            "field 'mWatchedHours'", TextView.class);
        target.mTotalHours = Utils.findRequiredViewAsType(source, R.id.videos_total_hours,
            "field 'mTotalHours'", TextView.class);
        target.mProgressVideos = Utils.findRequiredViewAsType(source, R.id.progress_videos,
            "field 'mProgressVideos'", LabProgressLayout.class);
        target.mUpgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_button,
            "field 'mUpgradeButton'", Button.class);
        // This view is only a click target, so it is found without a type cast and never assigned
        // to the activity.
        view = Utils.findRequiredView(source, R.id.toolbar_doc_image,
            "method 'onProfileClick'");
        viewToolbarDocImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfileClick();
            }
        });
    }

    @Override
    public void unbind() {
        DrawerActivity target = this.target;
        // Calling unbind twice throws, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a later call fails fast even while this one is
        // still running.
        this.target = null;

        target.mNavigation = null;
        target.mBellNotificationIcon = null;
        target.mBellNotificationCount = null;
        target.mainHolder = null;
        target.docImage = null;
        target.question_of_day = null;
        target.topic_name = null;
        target.toolbar_title = null;
        target.updatesRecycler = null;
        target.partnerRecycler = null;
        target.askdoc_image = null;
        target.askdoc_text = null;
        target.askdoc_card = null;
        target.freeplan_cardview = null;
        target.mPlanHeading = null;
        target.mWatchedHours = null;
        target.mTotalHours = null;
        target.mProgressVideos = null;
        target.mUpgradeButton = null;

        // Removing the listeners drops the anonymous handlers that capture the activity, so the
        // views no longer hold a reference to it.
        viewBellNotificationIcon.setOnClickListener(null);
        viewBellNotificationIcon = null;
        viewBellIconCount.setOnClickListener(null);
        viewBellIconCount = null;
        viewToolbarDocImage.setOnClickListener(null);
        viewToolbarDocImage = null;
    }
}
