/*
 * Callback for an added service, with its category and add button; the suggestion fragment passes
 * null for the button, while the item list passes the adapter's button.
 */
package com.ralvevex.app645.fragments.booking;

import com.ralvevex.app645.models.booking.BookingCategoryModel;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.recyclers.BookingServiceItemsAdapter;

public interface OnServiceAddedListener {
    void onServiceAdded(BookingServiceModel service, BookingCategoryModel category, BookingServiceItemsAdapter.AddServiceButton addServiceButton);
}
