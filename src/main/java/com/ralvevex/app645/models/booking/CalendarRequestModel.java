/*
 * Builds the Gson-serialized request body for a staff calendar lookup: one staff id, an app id, a
 * timestamp, a type and a list of service ids with their suggestion flags. Instances come only
 * from create, which copies each booking service into a ServiceId and takes the request type from
 * the services.
 */
package com.ralvevex.app645.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarRequestModel {

    @SerializedName("StaffId")
    private int mStaffId;

    @SerializedName("AppId")
    private int mAppId;

    @SerializedName("DateTime")
    private long mDateTime;

    @SerializedName("Type")
    private int mType;

    @SerializedName("Services")
    private List<ServiceId> mServiceIds;

    public static CalendarRequestModel create(BookingStaffModel staff, List<BookingServiceModel> services, int appId, long dateTime) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            serviceIds.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        // An empty service list sends type -1; otherwise the first service's type stands for the
        // whole list, e.g. services of types 3 and 5 send 3.
        int type = services.isEmpty() ? -1 : services.get(0).type();
        return new CalendarRequestModel(staff.id(), appId, dateTime, type, serviceIds);
    }

    private CalendarRequestModel(int staffId, int appId, long dateTime, int type, List<ServiceId> serviceIds) {
        this.mStaffId = staffId;
        this.mAppId = appId;
        this.mDateTime = dateTime;
        this.mType = type;
        this.mServiceIds = serviceIds;
    }

    @Override
    public String toString() {
        return CalendarRequestModel.class.getSimpleName()
                + ", staffId<" + mStaffId + ">"
                + ", dateTime<" + mDateTime + ">"
                + ", services<" + ((mServiceIds == null || mServiceIds.isEmpty()) ? 0 : mServiceIds.size()) + ">";
    }

}
