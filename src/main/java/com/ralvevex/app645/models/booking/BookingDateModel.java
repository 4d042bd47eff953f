/*
 * Builds the cells of a month grid for a booking calendar and stores each cell's date and display
 * type. generateCalendar lays out leading blank cells, one cell per day typed by a
 * BookingCalendarFilter, and trailing blanks; the three constructors set the type to EMPTY,
 * ORDINARY or a given value. Blank cells have a null date, so the accessors check for it.
 */
package com.ralvevex.app645.models.booking;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.models.tools.BookingCalendarFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingDateModel
{
	private final Calendar mDate;
    private int mType;

    /**
     * The calendar must sit on the first day of the month, since its weekday sets the blank count:
     * Sunday (1) gives (1+5)%7 = 6 blanks, Monday (2) gives 0. Each day gets its own clone so
     * cells never share one Calendar, and a null filter type means an ordinary day. Trailing
     * blanks only pad up to 35 cells; 6 blanks plus 31 days already make 37, so the list can be
     * longer.
     */
    public static List<BookingDateModel> generateCalendar(Calendar calendar, BookingCalendarFilter filter) {
        int dayOfFirstDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int numberOfHeadEmptyDays = (dayOfFirstDayWeek + 5) % 7; // leading blank cells for a week starting on Monday
        List<BookingDateModel> models = new ArrayList<>();
        for (int i = 0; i < numberOfHeadEmptyDays; i++) {
            models.add(new BookingDateModel());
        }
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= daysInMonth; day++) {
            Calendar date = (Calendar) calendar.clone();
            date.set(Calendar.DAY_OF_MONTH, day);
            Integer type = filter.getType(date);
            if (type == null) {
                models.add(new BookingDateModel(date));
            } else {
                models.add(new BookingDateModel(date, type));
            }
        }
        while (models.size() < 35) {
            models.add(new BookingDateModel());
        }
        return models;
    }

	public BookingDateModel() {
        mDate = null;
        mType = BookingDateType.EMPTY;
    }

    public BookingDateModel(Calendar date)
	{
        mDate = date;
        mType = BookingDateType.ORDINARY;
    }

    public BookingDateModel(Calendar date, int type)
    {
        mDate = date;
        mType = type;
    }

    /**
     * Compares day, month and year of the current time in Configuration.GMT_TIME_ZONE with the
     * cell's date fields; blank cells give false.
     */
    public boolean isToday() {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        return mDate != null && now.get(Calendar.DAY_OF_MONTH) == mDate.get(Calendar.DAY_OF_MONTH)
            && now.get(Calendar.MONTH) == mDate.get(Calendar.MONTH)
            && now.get(Calendar.YEAR) == mDate.get(Calendar.YEAR);
	}

	public int day()
	{
        return mDate != null ? mDate.get(Calendar.DAY_OF_MONTH)
                             : -1;
	}
	
	public Calendar date()
	{
		return mDate;
	}
	
	public void setType(int type)
	{
        mType = type;
	}
	
	public int type()
	{
        return mType;
	}

    private String typeToString() {
        String name;
        switch (mType) {
        case BookingDateType.EMPTY:
            name = "EMPTY";
            break;
        case BookingDateType.ORDINARY:
            name = "ORDINARY";
            break;
        case BookingDateType.FREE_TIME:
            name = "FREE_TIME";
            break;
        case BookingDateType.BUSY_DAY:
            name = "BUSY_DAY";
            break;
        case BookingDateType.SELECTED_DAY:
            name = "SELECTED_DAY";
            break;
        default:
            name = "";
            break;
        }
        return name;
    }

	@Override
	public String toString()
	{
        return String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", mDate) + ", type<" + typeToString() + ">";
	}
}
