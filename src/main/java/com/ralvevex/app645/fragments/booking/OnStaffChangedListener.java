/*
 * Callback receiving the BookingStaffModel each time the staff selection changes.
 */
package com.ralvevex.app645.fragments.booking;

import com.ralvevex.app645.models.booking.BookingStaffModel;

public interface OnStaffChangedListener {
    void onStaffChanged(BookingStaffModel staffModel);
}
