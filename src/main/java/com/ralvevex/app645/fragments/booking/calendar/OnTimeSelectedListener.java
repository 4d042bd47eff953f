package com.ralvevex.app645.fragments.booking.calendar;

public interface OnTimeSelectedListener {

    /**
     * timeMs is in milliseconds; the signature gives no unit for jobDuration.
     */
    void onTimeSelected(long timeMs, int jobDuration);
}
