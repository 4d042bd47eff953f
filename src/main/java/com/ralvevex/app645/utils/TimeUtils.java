package com.ralvevex.app645.utils;

import com.ralvevex.app645.Configuration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Booking times are wall-clock times encoded as GMT millis.
 */
public class TimeUtils {

    private static final String HOUR_DAY_WEEK_FORMAT = "HH:mm, EEEE";

    /**
     * "HH:mm, weekday" of the event, read in currentTime's zone (GMT), so no DST shift applies.
     */
    public static String getFormattedHourDayWeekWithoutDST(Calendar currentTime, long eventMillis) {
        SimpleDateFormat format = new SimpleDateFormat(HOUR_DAY_WEEK_FORMAT, Locale.getDefault());
        format.setTimeZone(currentTime.getTimeZone());
        return format.format(eventMillis);
    }

    /**
     * The same wall-clock time in the device's zone, as the calendar app expects.
     */
    public static long getTimeForGoogleCalendar(long gmtWallClockMillis) {
        return gmtWallClockMillis - TimeZone.getDefault().getOffset(gmtWallClockMillis);
    }

    /**
     * Midnight GMT of the date; month is 0-based.
     */
    public static long timeByDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
