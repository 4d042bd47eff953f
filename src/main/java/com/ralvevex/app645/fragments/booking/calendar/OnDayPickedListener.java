/*
 * Callback that receives the picked day as a BookingDateModel.
 */
package com.ralvevex.app645.fragments.booking.calendar;

import com.ralvevex.app645.models.booking.BookingDateModel;

public interface OnDayPickedListener {

    void onDayPicked(BookingDateModel date);
}
