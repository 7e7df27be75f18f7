/*
 * Hides and shows a BottomNavigationView by moving it along Y in step with nested vertical scrolls
 * in its CoordinatorLayout. The parent asks onStartNestedScroll whether to follow a scroll, then
 * passes each scroll delta to onNestedPreScroll.
 */
package com.telbevo.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Slides the bottom navigation out of sight while the content scrolls down and back when it
 * scrolls up.
 */
public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull BottomNavigationView child,
                                       @NonNull View directTarget, @NonNull View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull BottomNavigationView child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Adds the delta to the current offset and clamps the result to 0..height. With a height
        // of 56 and an offset of 50, dy 20 gives 56, fully moved down, and dy -60 gives 0.
        // consumed is left untouched, so the content still scrolls.
        child.setTranslationY(Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }
}
