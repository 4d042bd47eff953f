/*
 * Records a booking day type per calendar day: put marks a day free or busy, putBooked marks it
 * selected, and getType returns null for a day never added.
 */
package com.ralvevex.app645.models.tools;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.models.booking.BookingDateType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BookingCalendarFilter {

    private final Map<Calendar, Integer> mFilter = new HashMap<>();

    private Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public void putBooked(Calendar date) {
        mFilter.put(date, BookingDateType.SELECTED_DAY);
    }

    public void put(long startTime, boolean isFree) {
        int type = isFree ? BookingDateType.ORDINARY : BookingDateType.BUSY_DAY;
        mFilter.put(calendar(startTime), type);
    }

    /**
     * Keys match by Calendar equality, so only a Calendar with the same instant and settings finds
     * an entry.
     */
    public Integer getType(Calendar date) {
        return mFilter.get(date);
    }
}
