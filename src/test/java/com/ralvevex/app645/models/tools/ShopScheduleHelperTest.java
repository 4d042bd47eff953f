package com.ralvevex.app645.models.tools;

import com.google.gson.Gson;
import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.models.about.ShopSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopScheduleHelperTest {

    private static final long HOUR = 3600000L;

    /**
     * Today's schedule of a shop whose offset puts its local time at the given hour: work 8-20,
     * lunch 12-13 unless the day has none.
     */
    private static ShopSchedule scheduleAt(int localHour, boolean isDayOff, boolean hasLunchTime) {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        int offset = localHour - now.get(Calendar.HOUR_OF_DAY);
        now.add(Calendar.HOUR_OF_DAY, offset);
        int dayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1;
        String lunch = hasLunchTime
                ? ",isLunchTimeOff:false,lunchTime:{start:" + 12 * HOUR + ",end:" + 13 * HOUR + "}"
                : ",isLunchTimeOff:true";
        String json = "{timeOffsetInHours:" + offset + ",dailySchedules:[{dayOfWeek:" + dayOfWeek
                + ",isDayOff:" + isDayOff + ",workTime:{start:" + 8 * HOUR + ",end:" + 20 * HOUR + "}"
                + lunch + "}]}";
        return new Gson().fromJson(json, ShopSchedule.class);
    }

    @Test
    public void openOnlyInWorkHoursOutsideLunchOnAWorkDay() {
        assertTrue(ShopScheduleHelper.isShopOpenNow(scheduleAt(10, false, true)));
        assertFalse(ShopScheduleHelper.isShopOpenNow(scheduleAt(12, false, true)));
        assertFalse(ShopScheduleHelper.isShopOpenNow(scheduleAt(21, false, true)));
        assertFalse(ShopScheduleHelper.isShopOpenNow(scheduleAt(10, true, true)));
        // a day without lunch time is open over noon
        assertTrue(ShopScheduleHelper.isShopOpenNow(scheduleAt(12, false, false)));
    }
}
