/*
 * Supplies the staff member currently picked for the booking.
 */
package com.ralvevex.app645.fragments.booking;

import com.ralvevex.app645.models.booking.BookingStaffModel;

public interface PickedStaffProvider {
    BookingStaffModel pickedStaff();
}
