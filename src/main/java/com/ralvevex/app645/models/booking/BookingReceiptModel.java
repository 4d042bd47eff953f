/*
 * Collects a booking choice into one Gson-mapped object: the staff id, the chosen service ids each
 * flagged as suggestion or not, a service type and a start time, written under the annotated keys.
 */
package com.ralvevex.app645.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingReceiptModel {

    @SerializedName("staffId")
    private int mStaffId;

    @SerializedName("services")
    private List<ServiceId> mServices;

    @SerializedName("type")
    private int mType;

    @SerializedName("startTime")
    private long mStartTime;

    public static BookingReceiptModel create(BookingStaffModel staff, List<BookingServiceModel> services, long startTime) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            serviceIds.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        // The type comes from the first service only and is -1 when the list is empty; staff and
        // services must be non-null.
        int type = services.isEmpty() ? -1
                                      : services.get(0).type();
        return new BookingReceiptModel(staff.id(), startTime, type, serviceIds);
    }

    public BookingReceiptModel(int staffId, long startTime, int type, List<ServiceId> serviceIds) {
        mStaffId = staffId;
        mStartTime = startTime;
        mType = type;
        mServices = serviceIds;
    }

}
