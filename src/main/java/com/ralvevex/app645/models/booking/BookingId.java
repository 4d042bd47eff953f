/*
 * Wraps a booking id that Gson writes and reads under the JSON key "BookingId", with a capital B
 * unlike the keys of the other models.
 */
package com.ralvevex.app645.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingId {

    @SerializedName("BookingId")
    private int mBookingId;

    public BookingId(int bookingId) {
        mBookingId = bookingId;
    }

    public void setBookingId(int id) {
        mBookingId = id;
    }

    public int bookingId() {
        return mBookingId;
    }
}
