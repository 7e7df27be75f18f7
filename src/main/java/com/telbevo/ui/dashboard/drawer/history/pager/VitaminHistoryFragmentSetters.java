/*
 * Lets outside code set the fragment's package-private layoutManager and answerAdapter.
 * setupMcqQuestion needs both to be set before it attaches them.
 */
package com.telbevo.ui.dashboard.drawer.history.pager;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class VitaminHistoryFragmentSetters {

    public static void setLayoutManager(
            VitaminHistoryFragment instance, LinearLayoutManager layoutManager) {
        instance.layoutManager = layoutManager;
    }

    public static void setAdapter(
            VitaminHistoryFragment instance, VitaminAnswerRecyclerAdapter answerAdapter) {
        instance.answerAdapter = answerAdapter;
    }
}
