package com.ralvevex.app645.fragments.history;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.fragments.booking.BookingJobsTest;
import com.ralvevex.app645.fragments.profile.MyProfileFragment;
import com.ralvevex.app645.standin.StandInServer;
import com.ralvevex.app645.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAppointmentsJobTest {

    private static final long DAY = 24 * 3600000L;

    /** My profile lists the appointment, and declining it cancels it on the server. */
    @Test
    public void declineAnAppointmentFromMyProfile() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        // anna's appointment with Dana tomorrow at 10:00 salon time (wall time encoded as GMT)
        long start = (System.currentTimeMillis() / DAY + 1) * DAY + 10 * 3600000L;
        JsonArray bookings = StandInServer.shared().data().getAsJsonArray("bookings");
        bookings.add(new JsonParser().parse("{\"id\":7,\"userId\":1,\"staffId\":1,\"services\":[{\"id\":1}],"
                + "\"type\":0,\"startTime\":" + start + ",\"endTime\":" + (start + 1800000L)
                + ",\"price\":25,\"currencyId\":1,\"status\":0}"));

        AppStart.openDrawerItem(menu, "My profile");
        settle();
        ViewPager pages = (ViewPager) AppStart.visible(menu, MyProfileFragment.class).getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        settle();
        TextView decline = declineButton(menu);
        assertEquals(menu.getString(R.string.DECLINE), decline.getText().toString());

        decline.performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        settle();

        assertEquals(1, bookings.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(menu.getString(R.string.APPOINTMENT_WAS_DECLINED), ShadowToast.getTextOfLatestToast());
        decline = declineButton(menu);
        assertEquals(menu.getString(R.string.CANCELED), decline.getText().toString());
        // a canceled row takes no clicks
        assertFalse(decline.hasOnClickListeners());

        // the calendar opens at the appointment's day so that the user can remove the event
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        settle();
        Intent calendar = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals("content://com.android.calendar/time/" + TimeUtils.getTimeForGoogleCalendar(start),
                calendar.getData().toString());
    }

    /** The button slot of the first appointment row, as drawn now. */
    private static TextView declineButton(MenuActivity menu) {
        return (TextView) BookingJobsTest.list(AppStart.visible(menu, MyAppointmentsListFragment.class).getView(),
                R.id.appointments_recycler).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.decline_button);
    }

    private static void clickLatestDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
    }

    private static void settle() {
        AppStart.settle(200);
    }
}
