/*
 * Callback receiving a booking error as a boxed code and text.
 */
package com.ralvevex.app645.fragments.booking;

public interface OnBookingErrorListener {
    void onBookingError(Integer errorCode, String errorText);
}
