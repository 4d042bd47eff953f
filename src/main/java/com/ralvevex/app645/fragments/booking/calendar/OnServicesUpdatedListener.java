/*
 * Callback with no arguments that reports that services were updated.
 */
package com.ralvevex.app645.fragments.booking.calendar;

public interface OnServicesUpdatedListener {

    void onServicesUpdated();
}
