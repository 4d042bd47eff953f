/*
 * An app bar offset listener that stops an AppBarLayout inside a CoordinatorLayout from scrolling
 * further than its overflow, using the limit min(coordinator height minus app bar height, 0). With
 * a 1000 px coordinator and a 1400 px app bar, the offset is clamped to -400. An app bar no taller
 * than the coordinator is held at 0.
 */
package com.ralvevex.app645.views;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

public final class ScrollPreventingOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (!(appBarLayout.getParent() instanceof CoordinatorLayout)) {
            throw new IllegalStateException("Parent must be CoordinatorLayout!");
        }
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) appBarLayout.getParent();
        int coordinatorLayoutHeight = coordinatorLayout.getHeight();

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();

        int topBottomOffset = Math.min(coordinatorLayoutHeight - appBarLayout.getHeight(), 0);
        if (offset < topBottomOffset) {
            behavior.setTopAndBottomOffset(topBottomOffset);
        }
    }

}
