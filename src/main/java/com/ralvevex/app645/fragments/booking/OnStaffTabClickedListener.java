/*
 * Argument-free callback that is invoked when the staff tab is clicked.
 */
package com.ralvevex.app645.fragments.booking;

public interface OnStaffTabClickedListener {
    void onStaffTabClicked();
}
