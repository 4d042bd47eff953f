/*
 * Supplies the list of services that have been picked so far.
 */
package com.ralvevex.app645.fragments.booking;

import com.ralvevex.app645.models.booking.BookingServiceModel;

import java.util.List;

public interface PickedServicesProvider {
    List<BookingServiceModel> pickedServices();
}
