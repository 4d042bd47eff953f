package com.ralvevex.app645.fragments.booking;

import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.fragments.booking.calendar.HourPickerFragment;
import com.ralvevex.app645.fragments.booking.calendar.MonthViewPagerFragment;
import com.ralvevex.app645.standin.StandInServer;
import com.ralvevex.app645.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    private static final long MINUTE = 60000L;

    /** Staff, two services, a free day and hour, confirm; the booking goes to the device calendar. */
    @Test
    public void bookAnAppointmentAndAddItToTheCalendar() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");

        String day = openDay(menu, null);
        List<TextView> hours = hourCells(menu);
        String hourText = hours.get(0).getText().toString();
        hours.get(0).performClick();
        long start = AppStart.visible(menu, BookingScheduleFragment.class).pickedDate();
        shadowOf(menu).clickMenuItem(R.id.menu_item_done);
        settle();

        View summary = AppStart.visible(menu, BookingSummaryFragment.class).getView();
        assertEquals("Dana Levi", text(summary, R.id.staff_name));
        assertTrue(text(summary, R.id.total_price).contains("35"));
        summary.findViewById(R.id.confirm_button).performClick();
        settle();

        JsonArray bookings = StandInServer.shared().data().getAsJsonArray("bookings");
        assertEquals(1, bookings.size());
        JsonObject booking = bookings.get(0).getAsJsonObject();
        assertEquals(start, booking.get("startTime").getAsLong());
        assertEquals(1, booking.get("staffId").getAsInt());
        assertEquals(2, booking.getAsJsonArray("services").size());

        // Cut (30 min) and its suggestion Wash (15 min)
        Intent event = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(TimeUtils.getTimeForGoogleCalendar(start),
                event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(TimeUtils.getTimeForGoogleCalendar(start + 45 * MINUTE),
                event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // the same day again: the booked hour is no longer offered (or the day is no longer free)
        if (openDay(menu, day) != null) {
            for (TextView hour : hourCells(menu)) {
                assertFalse(hourText.equals(hour.getText().toString()));
            }
        }
    }

    /** A time taken meanwhile is refused: the schedule step comes back with no time picked. */
    @Test
    public void aTakenTimeSendsTheUserBackToTheSchedule() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        openDay(menu, null);
        hourCells(menu).get(0).performClick();
        long start = AppStart.visible(menu, BookingScheduleFragment.class).pickedDate();
        shadowOf(menu).clickMenuItem(R.id.menu_item_done);
        settle();

        // ben books Dana at that time first
        JsonArray bookings = StandInServer.shared().data().getAsJsonArray("bookings");
        bookings.add(new JsonParser().parse("{\"id\":90,\"userId\":2,\"staffId\":1,\"services\":[{\"id\":3}],"
                + "\"type\":0,\"startTime\":" + start + ",\"endTime\":" + (start + 60 * MINUTE) + ",\"status\":0}"));
        AppStart.visible(menu, BookingSummaryFragment.class).getView().findViewById(R.id.confirm_button).performClick();
        settle();

        assertEquals(menu.getString(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE), ShadowToast.getTextOfLatestToast());
        assertEquals(1, bookings.size());
        BookingScheduleFragment schedule = AppStart.visible(menu, BookingScheduleFragment.class);
        assertEquals(0, schedule.pickedDate());
        assertFalse(schedule.onNextTabEnabled());
    }

    /** A group service books a whole session: session times in two columns, ending with the session. */
    @Test
    public void aGroupServiceBooksItsSession() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        pickStaffAndService(menu, 2);
        pickDay(menu, null);
        RecyclerView hours = list(AppStart.visible(menu, HourPickerFragment.class).getView(), R.id.hour_picker_recycler);
        assertEquals(2, ((GridLayoutManager) hours.getLayoutManager()).getSpanCount());
        hourCells(menu).get(0).performClick();
        long start = AppStart.visible(menu, BookingScheduleFragment.class).pickedDate();
        shadowOf(menu).clickMenuItem(R.id.menu_item_done);
        settle();
        AppStart.visible(menu, BookingSummaryFragment.class).getView().findViewById(R.id.confirm_button).performClick();
        settle();

        Intent event = shadowOf(menu).getNextStartedActivity();
        assertEquals(TimeUtils.getTimeForGoogleCalendar(start + 60 * MINUTE),
                event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals(start, StandInServer.shared().data().getAsJsonArray("bookings").get(0).getAsJsonObject()
                .get("startTime").getAsLong());
    }

    /** Rotating the screen keeps the step and the picks; the summary step still offers no done item. */
    @Test
    public void rotationKeepsTheBookingStep() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        pickStaffAndService(menu, 0);
        menu = AppStart.rotate(menu);
        List<Fragment> steps = AppStart.visible(menu, BookingFragment.class).getChildFragmentManager().getFragments();
        assertEquals(3, steps.size()); // staff, service and schedule, each once
        assertTrue(steps.get(0) instanceof BookingChooseStaffFragment);
        assertTrue(steps.get(0).isHidden());
        assertTrue(steps.get(0).getView().findViewById(R.id.service_button).isEnabled());

        pickDay(menu, null);
        hourCells(menu).get(0).performClick();
        shadowOf(menu).clickMenuItem(R.id.menu_item_done);
        settle();
        menu = AppStart.rotate(menu);
        AppStart.visible(menu, BookingSummaryFragment.class);
        Toolbar toolbar = (Toolbar) menu.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_item_done).isVisible());
    }

    /**
     * Opens booking from the drawer and picks the first staff member and the service at that row of
     * the first category (Cut, Colour, then the group Styling workshop); Cut's suggestion Wash is
     * taken too. Done leads on to the calendar.
     */
    private static void pickStaffAndService(MenuActivity menu, int serviceRow) {
        AppStart.openDrawerItem(menu, "Book a visit");
        clickRow(AppStart.visible(menu, BookingChooseStaffFragment.class).getView(), R.id.recycler, 0);
        settle();
        clickRow(AppStart.visible(menu, BookingServiceCategoriesFragment.class).getView(), R.id.categories_recycler, 0);
        settle();
        RecyclerView services = list(AppStart.visible(menu, BookingServiceItemsFragment.class).getView(),
                R.id.services_recycler);
        services.getChildAt(serviceRow).findViewById(R.id.add_button).performClick();
        settle();
        if (serviceRow == 0) {
            View suggestion = AppStart.visible(menu, BookingServiceSuggestionFragment.class).getView();
            assertEquals("Wash", text(suggestion, R.id.service_name));
            suggestion.findViewById(R.id.button_yes).performClick();
        }
        shadowOf(menu).clickMenuItem(R.id.menu_item_done);
        settle();
    }

    /**
     * Picks Cut and Wash, then the day with that label, or the first free day for null; returns the
     * picked day's label, or null when the wanted day is not free.
     */
    private static String openDay(MenuActivity menu, String wanted) {
        pickStaffAndService(menu, 0);
        return pickDay(menu, wanted);
    }

    private static String pickDay(MenuActivity menu, String wanted) {
        ViewPager months = (ViewPager) AppStart.visible(menu, MonthViewPagerFragment.class).getView();
        for (int page = 0; page < months.getChildCount(); page++) {
            RecyclerView days = list(months.getChildAt(page), R.id.calendar_recycler);
            for (int i = 0; i < days.getChildCount(); i++) {
                TextView dayView = (TextView) days.getChildAt(i);
                String label = text(months.getChildAt(page), R.id.current_month) + " " + dayView.getText();
                boolean free = dayView.isEnabled() && dayView.getText().length() > 0;
                if (wanted == null ? free : wanted.equals(label)) {
                    if (!free) {
                        return null;
                    }
                    dayView.performClick();
                    settle();
                    return label;
                }
            }
        }
        throw new AssertionError("no day " + wanted);
    }

    private static List<TextView> hourCells(MenuActivity menu) {
        RecyclerView hours = list(AppStart.visible(menu, HourPickerFragment.class).getView(),
                R.id.hour_picker_recycler);
        List<TextView> cells = new ArrayList<>();
        for (int i = 0; i < hours.getChildCount(); i++) {
            View cell = hours.getChildAt(i).findViewById(R.id.hour_text);
            if (cell != null) {
                cells.add((TextView) cell);
            }
        }
        assertFalse(cells.isEmpty());
        return cells;
    }

    static void clickRow(View root, int recyclerId, int position) {
        list(root, recyclerId).getChildAt(position).performClick();
    }

    /** The list in root, laid out as the screen shows it. */
    public static RecyclerView list(View root, int recyclerId) {
        RecyclerView recycler = (RecyclerView) root.findViewById(recyclerId);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 2400);
        return recycler;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** Runs the posted work and lets frames lay the lists out. */
    private static void settle() {
        AppStart.settle(200);
    }
}
