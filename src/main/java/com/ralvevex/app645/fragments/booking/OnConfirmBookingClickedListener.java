package com.ralvevex.app645.fragments.booking;

import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.booking.BookingStaffModel;

import java.util.List;

/**
 * Receives the whole booking selection when confirmation is requested. pickedDate and endDate
 * are the start and end of the appointment in ms.
 */
public interface OnConfirmBookingClickedListener {
    void onConfirmBookingClicked(BookingStaffModel staffModel,
                                 List<BookingServiceModel> pickedServices,
                                 long pickedDate,
                                 long endDate,
                                 double totalPrice);
}
