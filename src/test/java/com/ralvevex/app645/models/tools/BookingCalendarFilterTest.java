package com.ralvevex.app645.models.tools;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.models.booking.BookingDateModel;
import com.ralvevex.app645.models.booking.BookingDateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

// Configuration, which holds the GMT zone, reads Android's Environment.
@RunWith(RobolectricTestRunner.class)
public class BookingCalendarFilterTest {

    private static Calendar gmtDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    @Test
    public void serverDaysMarkTheMonthGrid() {
        BookingCalendarFilter filter = new BookingCalendarFilter();
        // the server's days are GMT midnights: free -> ORDINARY, busy -> BUSY_DAY
        filter.put(gmtDay(2027, Calendar.MARCH, 2).getTimeInMillis(), true);
        filter.put(gmtDay(2027, Calendar.MARCH, 3).getTimeInMillis(), false);
        assertEquals(Integer.valueOf(BookingDateType.ORDINARY), filter.getType(gmtDay(2027, Calendar.MARCH, 2)));
        assertEquals(Integer.valueOf(BookingDateType.BUSY_DAY), filter.getType(gmtDay(2027, Calendar.MARCH, 3)));
        // a time that is not the day's midnight matches nothing
        Calendar noon = gmtDay(2027, Calendar.MARCH, 2);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        assertNull(filter.getType(noon));

        // March 2027 starts on a Monday: no leading blanks, 31 days, padded to 35 cells
        List<BookingDateModel> grid = BookingDateModel.generateCalendar(gmtDay(2027, Calendar.MARCH, 1), filter);
        assertEquals(35, grid.size());
        assertEquals(1, grid.get(0).day());
        assertEquals(BookingDateType.ORDINARY, grid.get(1).type());
        assertEquals(BookingDateType.BUSY_DAY, grid.get(2).type());
        assertEquals(BookingDateType.EMPTY, grid.get(31).type());

        // May 2027 starts on a Saturday: 5 blanks first
        List<BookingDateModel> may = BookingDateModel.generateCalendar(gmtDay(2027, Calendar.MAY, 1), filter);
        assertEquals(BookingDateType.EMPTY, may.get(4).type());
        assertEquals(1, may.get(5).day());
        assertEquals(36, may.size());

        // a picked day is kept as selected when the page is drawn again
        filter.putBooked(grid.get(1).date());
        grid = BookingDateModel.generateCalendar(gmtDay(2027, Calendar.MARCH, 1), filter);
        assertEquals(BookingDateType.SELECTED_DAY, grid.get(1).type());
    }
}
