/*
 * Connects VitaminHistoryActivity's view fields and click handlers to views found under a given
 * root view, and later releases them. The constructor looks up each required view by id and
 * assigns it to the activity. It also installs debouncing click listeners: both arrows call
 * onControlCLick and the back button calls onBackButtonClicked. unbind nulls all those fields,
 * removes the listeners, and can succeed only once.
 */
package com.telbevo.ui.dashboard.drawer.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.ui.custom.ViewPagerCustom;

public class VitaminHistoryActivity_ViewBinding implements Unbinder {
    private VitaminHistoryActivity target;

    /**
     * The clickable views are kept here so that unbind can detach their listeners after the
     * activity's fields are cleared.
     */
    private View controlBackView;
    private View controlNextView;
    private View backButtonView;

    public VitaminHistoryActivity_ViewBinding(VitaminHistoryActivity target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPagerCustom.class);
        target.pagerControlLayout = Utils.findRequiredViewAsType(source, R.id.pagerControlLayout, "field 'pagerControlLayout'", ConstraintLayout.class);
        target.pagerCount = Utils.findRequiredViewAsType(source, R.id.pagerCount, "field 'pagerCount'", TextView.class);

        // A view that is both a field and a click target is fetched once with findRequiredView and
        // then cast, so a single lookup serves both uses.
        View view = Utils.findRequiredView(source, R.id.control_back, "field 'controlBack' and method 'onControlCLick'");
        target.controlBack = Utils.castView(view, R.id.control_back, "field 'controlBack'", ImageView.class);
        controlBackView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
        // burst of taps does not move the pager several pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onControlCLick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.control_next, "field 'controlNext' and method 'onControlCLick'");
        target.controlNext = Utils.castView(view, R.id.control_next, "field 'controlNext'", ImageView.class);
        controlNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onControlCLick(clicked);
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ConstraintLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);

        // The back button has a handler but no field, so it is looked up but not assigned to the
        // activity.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VitaminHistoryActivity target = this.target;
        // A second unbind fails at once instead of nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.pagerControlLayout = null;
        target.pagerCount = null;
        target.controlBack = null;
        target.controlNext = null;
        target.emptyLayout = null;
        target.emptyText = null;
        target.emptyImage = null;

        controlBackView.setOnClickListener(null);
        controlBackView = null;
        controlNextView.setOnClickListener(null);
        controlNextView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

}
