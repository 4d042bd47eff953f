package com.ralvevex.app645.fragments.booking.calendar;

public interface OnTimeSelectedListener {

    /**
     * timeMs is in milliseconds; the signature gives no unit for groupDuration.
     */
    void onTimeSelected(long timeMs, int groupDuration);
}
