/*
 * Gson model of one day's opening hours: weekday number, day-off and lunch-off flags, and work and
 * lunch time periods.
 */
package com.ralvevex.app645.models.about;

import com.google.gson.annotations.SerializedName;

public class DailySchedule {

    /**
     * The day numbering is whatever the JSON sends; nothing here checks its range.
     */
    @SerializedName("dayOfWeek")
    private int mDayOfWeek;
    @SerializedName("isDayOff")
    private boolean mIsDayOff;
    @SerializedName("isLunchTimeOff")
    private boolean mIsLunchTimeOff;
    @SerializedName("workTime")
    private TimePeriod mWorkTime;
    @SerializedName("lunchTime")
    private TimePeriod mLunchTime;

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public boolean isDayOff() {
        return mIsDayOff;
    }

    public boolean isLunchTimeOff() {
        return mIsLunchTimeOff;
    }

    public TimePeriod workTime() {
        return mWorkTime;
    }

    public TimePeriod lunchTime() {
        return mLunchTime;
    }

    /**
     * The two flags are left out of the text, and a missing period prints as null.
     */
    public String toString() {
        return DailySchedule.class.getSimpleName() +
               ", dayOfWeek<" + mDayOfWeek + ">" +
               ", workTime<" + mWorkTime + ">" +
               ", lunchTime<" + mLunchTime + ">";
    }
}
