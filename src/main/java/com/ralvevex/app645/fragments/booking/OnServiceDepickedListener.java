/*
 * Single-method callback that receives one BookingServiceModel through onServiceDepicked.
 */
package com.ralvevex.app645.fragments.booking;

import com.ralvevex.app645.models.booking.BookingServiceModel;

public interface OnServiceDepickedListener {
    void onServiceDepicked(BookingServiceModel service);
}
