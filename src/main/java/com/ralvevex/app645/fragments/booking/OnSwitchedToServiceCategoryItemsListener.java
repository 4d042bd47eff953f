/*
 * Asks the host to show one category's items; the suggestion fragment calls it when its
 * suggestions run out.
 */
package com.ralvevex.app645.fragments.booking;

import com.ralvevex.app645.models.booking.BookingCategoryModel;

public interface OnSwitchedToServiceCategoryItemsListener {
    void onSwitchedToServiceCategoryItems(BookingCategoryModel category);
}
