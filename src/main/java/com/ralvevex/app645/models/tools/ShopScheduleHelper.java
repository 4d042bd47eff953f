/*
 * Decides whether a shop is open at this moment from its weekly schedule. isShopOpenNow shifts the
 * current GMT time by the shop's hour offset and picks that weekday's schedule. It rebuilds the
 * work and lunch bounds on today's date through getStartCalendar and getEndCalendar, which take
 * only the date from now via setDateNow. The shop is open when now lies strictly inside the work
 * range and, unless lunch is off, outside the lunch range.
 */
package com.ralvevex.app645.models.tools;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.models.about.DailySchedule;
import com.ralvevex.app645.models.about.ShopSchedule;
import com.ralvevex.app645.models.about.TimePeriod;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;

import java.util.Calendar;

public class ShopScheduleHelper {

    private static final String TAG = ShopScheduleHelper.class.getSimpleName();

    public static boolean isShopOpenNow(ShopSchedule shopSchedule) {
        boolean isOpen = false;

        // The calendar stays in GMT while the added hours move its fields to the shop's wall-clock
        // time; every bound below is also built in GMT, so the comparisons line up.
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        now.add(Calendar.HOUR_OF_DAY, shopSchedule.timeOffsetInHours());
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1; // 0 based (Sunday is 0)

        Logger.v(TAG, "now dayOfWeek " + dayOfWeek);

        DailySchedule currentDay = null;
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (dayOfWeek == schedule.dayOfWeek()) {
                currentDay = schedule;
                break;
            }
        }

        // A weekday with no schedule entry, or one marked as a day off, leaves the shop closed.
        if (currentDay != null && !currentDay.isDayOff()) {
            TimePeriod workTime = currentDay.workTime();
            Calendar workStart = getStartCalendar(workTime.start(), now);
            Calendar workEnd = getEndCalendar(workTime.end(), now, workStart);

            TimePeriod lunchTime = currentDay.lunchTime();

            // Both bounds are exclusive, so at exactly the start or end instant the shop counts as
            // closed.
            boolean isInWorkRange = now.after(workStart) && now.before(workEnd);
            // A day without lunch time counts as one with lunch time off.
            boolean isLunchTimeOff = currentDay.isLunchTimeOff() || lunchTime == null;

            Logger.v(TAG, "timeOffsetInHours " + shopSchedule.timeOffsetInHours());
            Logger.v(TAG, "isInWorkRange " + isInWorkRange + ", isLunchTimeOff " + isLunchTimeOff);

            Logger.v(TAG, "now: " + Utils.formatFullDate(now));
            Logger.v(TAG, "work start: " + Utils.formatFullDate(workStart));
            Logger.v(TAG, "work end: " + Utils.formatFullDate(workEnd));

            if (isLunchTimeOff) {
                isOpen = isInWorkRange;
            } else {
                Calendar lunchStart = getStartCalendar(lunchTime.start(), now);
                Calendar lunchEnd = getEndCalendar(lunchTime.end(), now, lunchStart);
                Logger.v(TAG, "lunch start: " + Utils.formatFullDate(lunchStart));
                Logger.v(TAG, "lunch end: " + Utils.formatFullDate(lunchEnd));
                boolean isInLunchRange = now.after(lunchStart) && now.before(lunchEnd);
                Logger.v(TAG, "isInLunchRange " + isInLunchRange);
                isOpen = isInWorkRange && !isInLunchRange;
            }
        }

        Logger.v(TAG, "isOpen " + isOpen);

        return isOpen;
    }

    private static Calendar getStartCalendar(long startTime, Calendar now) {
        Calendar startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        startCalendar.setTimeInMillis(startTime);
        setDateNow(startCalendar, now);
        return startCalendar;
    }

    /**
     * Only hours are compared: with start 22:00 and end 02:00, end hour 2 is below 22, so the end
     * moves to the next day and the range spans midnight.
     */
    private static Calendar getEndCalendar(long endTime, Calendar now, Calendar startCalendar) {
        Calendar endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endCalendar.setTimeInMillis(endTime);
        setDateNow(endCalendar, now);
        int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        // day passed
        if (endHour < startHour)
            endCalendar.add(Calendar.DATE, 1);
        return endCalendar;
    }

    /**
     * Calendar.set with year, month and day keeps the destination's hour, minute, second and
     * millisecond, so only the date changes.
     */
    private static void setDateNow(Calendar destination, Calendar now) {
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int nowYear = now.get(Calendar.YEAR);
        destination.set(nowYear, nowMonth, nowDay);
    }
}
