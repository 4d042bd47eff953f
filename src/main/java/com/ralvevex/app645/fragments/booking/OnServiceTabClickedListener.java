/*
 * Argument-free callback that is invoked when the service tab is clicked.
 */
package com.ralvevex.app645.fragments.booking;

public interface OnServiceTabClickedListener {
    void onServiceTabClicked();
}
