/*
 * Asks the host to go back to the categories; fired from the items fragment's back button.
 */
package com.ralvevex.app645.fragments.booking;

public interface OnSwitchedToServiceCategoryListener {
    void onSwitchedToServiceCategory();
}
