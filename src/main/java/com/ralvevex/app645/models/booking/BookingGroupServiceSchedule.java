/*
 * Holds one weekly schedule entry of a group service as read by Gson: the appointment time period
 * and the day of the week it falls on.
 */
package com.ralvevex.app645.models.booking;

import com.ralvevex.app645.models.about.TimePeriod;
import com.google.gson.annotations.SerializedName;

public class BookingGroupServiceSchedule {

    @SerializedName("appointmentTime")
    TimePeriod mAppointmentTime;

    @SerializedName("dayOfWeek")
    int mDayOfWeek;

    public TimePeriod appointmentTime() {
        return mAppointmentTime;
    }

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    @Override
    public String toString() {
        return BookingGroupServiceSchedule.class.getSimpleName() +
                ", appointmentTime<" + mAppointmentTime +
                ">, dayOfWeek<" + mDayOfWeek + ">";
    }
}
