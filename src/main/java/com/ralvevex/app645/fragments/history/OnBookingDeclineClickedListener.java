/*
 * Callback for declining a booking, given the booking and its list position.
 */
package com.ralvevex.app645.fragments.history;

import com.ralvevex.app645.models.history.AppointmentModel;

public interface OnBookingDeclineClickedListener {
    void onBookingDeclineClicked(AppointmentModel booking, int position);
}
