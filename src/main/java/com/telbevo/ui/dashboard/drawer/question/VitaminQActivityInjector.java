/*
 * Static setters that store a layout manager, an option adapter and a presenter straight into
 * VitaminQActivity's package-visible fields, with no checks, so whatever is passed, null included,
 * replaces the current value.
 */
package com.telbevo.ui.dashboard.drawer.question;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class VitaminQActivityInjector {
    public static void setLayoutManager(VitaminQActivity instance, LinearLayoutManager layoutManager) {
        instance.layoutManager=layoutManager;
    }

    public static void setOptionAdapter(VitaminQActivity instance, VitaminQRecyclerAdapter optionAdapter) {
        instance.optionAdapter=optionAdapter;
    }

    public static void setPresenter(VitaminQActivity instance, QuestionPresenter<QuestionView> presenter) {
        instance.presenter=presenter;
    }
}
