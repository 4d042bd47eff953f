/*
 * Argument-free callback that is invoked when the schedule tab is clicked.
 */
package com.ralvevex.app645.fragments.booking;

public interface OnScheduleTabClickedListener {
    void onScheduleTabClicked();
}
