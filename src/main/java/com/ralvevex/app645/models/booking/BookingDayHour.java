/*
 * Holds a bookable slot read from JSON by Gson: its date-time value and duration, both read-only.
 */
package com.ralvevex.app645.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingDayHour
{
	@SerializedName("dateTime")
	private long mDateTime;

	@SerializedName("duration")
	private int mDuration;
	
	public long dateTime()
	{
		return mDateTime;
	}
	
	public int duration()
	{
		return mDuration;
	}
}
