/*
 * Schedule made of an hour offset and a list of daily schedules, built either in code or by Gson.
 */
package com.ralvevex.app645.models.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopSchedule {

    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    /**
     * The list is stored as passed, not copied, so later changes to it show through
     * dailySchedules.
     */
    public ShopSchedule(int hoursOffset, List<DailySchedule> dailySchedules) {
        mTimeOffsetInHours = hoursOffset;
        mDailySchedules = dailySchedules;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public  List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }
}
