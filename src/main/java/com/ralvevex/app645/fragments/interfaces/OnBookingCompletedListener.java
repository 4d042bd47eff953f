/*
 * Parameterless callback signalling a finished booking, with no booking details passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnBookingCompletedListener {

    void onBookingCompleted();
}
