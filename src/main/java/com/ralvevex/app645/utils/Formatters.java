/*
 * Formats epoch milliseconds in the configured default time zone as day, short month name,
 * four-digit year, then 24-hour HH:MM.
 */
package com.ralvevex.app645.utils;

import com.ralvevex.app645.Configuration;

import java.util.Calendar;
import java.util.Locale;

public final class Formatters {

    public static String formatDate(long timeInMillis) {
        Calendar startCalendar = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        startCalendar.setTimeInMillis(timeInMillis);
        // %1$ reuses the single calendar argument for every field, and the month name follows the
        // device locale.
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", startCalendar);
    }
}
