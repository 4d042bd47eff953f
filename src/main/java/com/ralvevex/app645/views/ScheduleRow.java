/*
 * A table row that shows one day's name, its work hours and, when set, its lunch hours as "HH:MM -
 * HH:MM" ranges. Each constructor builds the localized day-name array before init inflates
 * schedule_row into the row and finds its three text views. setDailySchedule then fills them from
 * a DailySchedule, formatting each time value through a Calendar in Configuration.GMT_TIME_ZONE.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.models.about.DailySchedule;
import com.ralvevex.app645.models.about.TimePeriod;
import com.ralvevex.app645.utils.Logger;

import java.util.Calendar;
import java.util.Locale;

public class ScheduleRow extends TableRow {
    private static final String TAG = ScheduleRow.class.getSimpleName();

    /**
     * Indexed by DailySchedule.dayOfWeek(), with 0 for the SUN string through 6 for SAT, so a
     * value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mDaysOfWeek;
    private TextView mDayTextView, mWorkHoursView, mLunchView;

    public ScheduleRow(@NonNull Context context) {
        super(context);
        mDaysOfWeek = new String[]{
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };
        init();
    }

    public ScheduleRow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDaysOfWeek = new String[]{
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View rootView = inflate(getContext(), R.layout.schedule_row, this);
        mDayTextView = (TextView) rootView.findViewById(R.id.dayName);
        mWorkHoursView = (TextView) rootView.findViewById(R.id.workHours);
        mLunchView = (TextView) rootView.findViewById(R.id.lunchHours);
    }

    public void setHoursTextColor(@ColorInt int textColor) {
        mWorkHoursView.setTextColor(textColor);
        mLunchView.setTextColor(textColor);
    }

    /**
     * When lunch is off the lunch view is left untouched and keeps whatever text it had; callers
     * hide it separately with hideLunchTime.
     */
    public void setDailySchedule(DailySchedule dailySchedule) {
        mDayTextView.setText(mDaysOfWeek[dailySchedule.dayOfWeek()]);
        TimePeriod workTime = dailySchedule.workTime();
        mWorkHoursView.setText(formatHour(workTime.start()) + " - " + formatHour(workTime.end()));

        if (!dailySchedule.isLunchTimeOff()) {
            TimePeriod lunchTime = dailySchedule.lunchTime();
            mLunchView.setText(formatHour(lunchTime.start()) + " - " + formatHour(lunchTime.end()));
        }
    }

    public void hideLunchTime() {
        mLunchView.setVisibility(GONE);
    }

    /**
     * Treats time as milliseconds in Configuration.GMT_TIME_ZONE and prints a two-digit 24-hour
     * hour and minute; for example, 34,200,000 ms (9.5 hours) gives "09:30" when that zone has no
     * offset.
     */
    private String formatHour(long time) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(time);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
    }

}
