/*
 * Callback with no arguments that signals a return to the month view.
 */
package com.ralvevex.app645.fragments.booking.calendar;

public interface OnBackToMonthListener {

    void onBackToMonth();
}
