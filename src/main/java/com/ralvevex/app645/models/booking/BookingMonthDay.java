/*
 * Holds one day of a month as read by Gson: a date-time value and whether that day is free.
 */
package com.ralvevex.app645.models.booking;

import com.ralvevex.app645.Configuration;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class BookingMonthDay
{
	@SerializedName("dateTime")
	private long mDateTime;

	@SerializedName("isFree")
	private boolean mIsFree;

	public long dateTime()
	{
		return mDateTime;
	}

	public boolean isFree()
	{
		return mIsFree;
	}

    @Override
    public String toString() {
        // The date-time is used as milliseconds in Configuration.GMT_TIME_ZONE and printed as day,
        // full month name and year in the default locale.
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(mDateTime);
        return BookingMonthDay.class.getSimpleName() + ", date<" + String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", calendar) + ">, isFree<" + mIsFree + ">";
    }
}
