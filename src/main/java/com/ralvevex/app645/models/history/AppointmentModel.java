/*
 * Holds one appointment that Gson reads from JSON: staff, a status code, start and end times in
 * milliseconds, and the price. setStatusCancelled changes only this object, and isPastEvent
 * compares the start time with the current moment.
 */
package com.ralvevex.app645.models.history;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.models.booking.BookingStaffModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class AppointmentModel implements Serializable {

    /**
     * Integer codes that are compared with the "status" value; they must match the numbers the
     * JSON carries.
     */
    public interface Status {

        int BOOKED = 0;
        int CANCELED = 1;
        int COMPLETED = 2;

    }
    
    @SerializedName("id")
    private int mId;

    @SerializedName("staff")
    private BookingStaffModel mStaff;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("endTime")
    private long mEndTime;

    @SerializedName("price")
    private double mPrice;

    public int id() {
        return mId;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    public int status() {
        return mStatus;
    }

    public void setStatusCancelled() {
        mStatus = Status.CANCELED;
    }

    public long startTime() {
        return mStartTime;
    }

    public long endTime() {
        return mEndTime;
    }

    public double price() {
        return mPrice;
    }

    /**
     * An appointment counts as past once its start instant is strictly before now, so one already
     * under way is past even before endTime. Calendar.after compares instants, so the GMT zone
     * does not change the answer. For example, start 1000 ms and now 2000 ms gives true, while
     * equal times give false.
     */
    public boolean isPastEvent() {
        Calendar nowCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        Calendar eventCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        eventCal.setTimeInMillis(mStartTime);
        return nowCal.after(eventCal);
    }

    @Override
    public String toString() {
        return AppointmentModel.class.getSimpleName() + ", id<" + mId + ">, staff<" + mStaff + ">, status<" + mStatus + ">, startTime<" + mStartTime + ">, endTime<" + mEndTime + ">, price<" + mPrice + ">";
    }
   
}
