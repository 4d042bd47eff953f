package com.ralvevex.app645.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static com.ralvevex.app645.standin.StandInServer.array;
import static com.ralvevex.app645.standin.StandInServer.copy;
import static com.ralvevex.app645.standin.StandInServer.error;
import static com.ralvevex.app645.standin.StandInServer.find;
import static com.ralvevex.app645.standin.StandInServer.json;
import static com.ralvevex.app645.standin.StandInServer.num;
import static com.ralvevex.app645.standin.StandInServer.pick;
import static com.ralvevex.app645.standin.StandInServer.str;
import static com.ralvevex.app645.standin.StandInServer.where;

/**
 * Stands in for the backend's booking: "staff" (each with service categories and
 * "workingHours" per day of week, "HH:mm" wall time) and "bookings". Times are the salon's wall
 * time encoded as GMT; calendar days are GMT midnights. Free hours step by
 * "bookingSlotMinutes" through the working hours, leaving out the past and what is booked; a
 * group service (type 1) has its own times per day and takes numberOfPeople bookings.
 */
final class BookingRoutes {

    static final long MINUTE = 60000L;
    static final long DAY = 24 * 60 * MINUTE;
    static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    static final int BOOKED = 0;
    static final int CANCELED = 1;

    private BookingRoutes() {
    }

    static void register(StandInServer s) {
        s.route("GET", "Staff/App/{}", false, call -> {
            AccountRoutes.checkAppId(s, call.arg(0), "ERROR_APP_ID_IS_INCORRECT");
            JsonArray answer = new JsonArray();
            for (JsonElement element : s.arr("staff")) {
                answer.add(staffModel(element.getAsJsonObject()));
            }
            return answer;
        });
        s.route("GET", "Staff/App/{}/{}", false, call -> {
            AccountRoutes.checkAppId(s, call.arg(0), "ERROR_APP_ID_IS_INCORRECT");
            JsonObject staff = s.mustFind("staff", call.intArg(1), "ERROR_STAFF_ID_IS_INCORRECT");
            JsonObject model = staffModel(staff);
            JsonArray categories = new JsonArray();
            for (JsonElement element : array(staff, "categories")) {
                JsonObject category = pick(element.getAsJsonObject(), "id", "name", "imageName", "simpleServices",
                        "groupServices");
                for (String key : new String[]{"simpleServices", "groupServices"}) {
                    if (!category.has(key)) {
                        category.add(key, new JsonArray());
                    }
                }
                categories.add(category);
            }
            model.add("categories", categories);
            return model;
        });
        s.route("POST", "Booking/App/GetCalendar", true, call -> {
            JsonObject body = call.json();
            JsonObject staff = s.mustFind("staff", num(body, "StaffId", -1), "ERROR_STAFF_ID_IS_INCORRECT");
            List<JsonObject> services = services(staff, array(body, "Services"));
            Calendar day = Calendar.getInstance(GMT);
            day.setTimeInMillis(num(body, "DateTime", System.currentTimeMillis()));
            day.set(Calendar.DAY_OF_MONTH, 1);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            int month = day.get(Calendar.MONTH);
            JsonArray answer = new JsonArray();
            while (day.get(Calendar.MONTH) == month) {
                long start = day.getTimeInMillis();
                answer.add(json("dateTime", start, "isFree", !freeHours(s, staff, services, start).isEmpty()));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return answer;
        });
        s.route("POST", "Booking/App/GetFreeHoursByDay", true, call -> {
            JsonObject body = call.json();
            JsonObject staff = s.mustFind("staff", num(body, "StaffId", -1), "ERROR_STAFF_ID_IS_INCORRECT");
            long day = Math.floorDiv(num(body, "DateTime", System.currentTimeMillis()), DAY) * DAY;
            JsonArray answer = new JsonArray();
            for (JsonObject hour : freeHours(s, staff, services(staff, array(body, "Services")), day)) {
                answer.add(hour);
            }
            return answer;
        });
        s.route("POST", "Booking/App", true, call -> {
            JsonObject body = call.json();
            JsonObject staff = s.mustFind("staff", num(body, "staffId", -1), "ERROR_STAFF_ID_IS_INCORRECT");
            List<JsonObject> services = services(staff, array(body, "services"));
            if (services.isEmpty()) {
                throw error("ERROR_SERVICE_ID_IS_INCORRECT");
            }
            long start = num(body, "startTime", 0);
            if (start <= nowWallTime(s)) {
                throw error("ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
            }
            JsonObject slot = null;
            for (JsonObject hour : freeHours(s, staff, services, Math.floorDiv(start, DAY) * DAY)) {
                if (num(hour, "dateTime", 0) == start) {
                    slot = hour;
                }
            }
            if (slot == null) {
                throw error("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
            }
            int currencyId = s.currencyIdOf(call.user);
            double price = 0;
            for (JsonObject service : services) {
                price += StandInServer.priceIn(array(service, "prices"), currencyId);
            }
            int id = s.nextId("bookings");
            s.arr("bookings").add(json("id", id, "userId", call.userId(), "staffId", staff.get("id"),
                    "services", copy(body.get("services")), "type", num(body, "type", 0), "startTime", start,
                    "endTime", start + num(slot, "duration", 0) * MINUTE, "price", price, "currencyId", currencyId,
                    "status", BOOKED, "createdOn", System.currentTimeMillis()));
            return json("id", id);
        });
        s.route("POST", "Booking/App/Decline", true, call -> {
            JsonObject booking = s.findById("bookings", num(call.json(), "BookingId", -1));
            if (booking == null || num(booking, "userId", -1) != call.userId()) {
                throw error("ERROR_BOOKING_ID_IS_INCORRECT");
            }
            booking.addProperty("status", CANCELED);
            return new JsonObject();
        });
    }

    private static JsonObject staffModel(JsonObject staff) {
        return pick(staff, "id", "name", "profession", "imageName");
    }

    static JsonArray appointmentsOf(StandInServer s, int userId) {
        JsonArray answer = new JsonArray();
        for (JsonObject booking : where(s.arr("bookings"), "userId", userId)) {
            JsonObject appointment = pick(booking, "id", "status", "startTime", "endTime", "price");
            JsonObject staff = s.findById("staff", num(booking, "staffId", -1));
            appointment.add("staff", staff == null ? null : staffModel(staff));
            answer.add(appointment);
        }
        return answer;
    }

    /** The asked services ({id, isSuggestion}) as the staff member's service entries. */
    private static List<JsonObject> services(JsonObject staff, JsonArray ids) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : ids) {
            JsonObject service = findService(array(staff, "categories"), num(element.getAsJsonObject(), "id", -1));
            if (service == null) {
                throw error("ERROR_SERVICE_ID_IS_INCORRECT");
            }
            found.add(service);
        }
        return found;
    }

    private static JsonObject findService(JsonArray categories, long id) {
        for (JsonElement element : categories) {
            for (String key : new String[]{"simpleServices", "groupServices"}) {
                JsonObject found = findService(array(element.getAsJsonObject(), key), id, 0);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject findService(JsonArray services, long id, int depth) {
        JsonObject found = find(services, "id", id);
        for (int i = 0; found == null && depth < 3 && i < services.size(); i++) {
            found = findService(array(services.get(i).getAsJsonObject(), "suggestions"), id, depth + 1);
        }
        return found;
    }

    static long nowWallTime(StandInServer s) {
        return System.currentTimeMillis() + num(s.appConfig(), "timeOffsetInHours", 0) * 60 * MINUTE;
    }

    /** The free start times of one day (GMT midnight) for these services, as BookingDayHour. */
    static List<JsonObject> freeHours(StandInServer s, JsonObject staff, List<JsonObject> services, long day) {
        List<JsonObject> hours = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(GMT);
        calendar.setTimeInMillis(day);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        long now = nowWallTime(s);
        List<JsonObject> booked = new ArrayList<>();
        for (JsonObject booking : where(s.arr("bookings"), "staffId", num(staff, "id", -1))) {
            if (num(booking, "status", BOOKED) == BOOKED) {
                booked.add(booking);
            }
        }
        JsonObject group = null;
        long duration = 0;
        for (JsonObject service : services) {
            duration += num(service, "duration", 0);
            if (num(service, "type", 0) == 1) {
                group = service;
            }
        }
        if (group != null) {
            for (JsonElement element : array(group, "dailySchedules")) {
                JsonObject schedule = element.getAsJsonObject();
                JsonObject time = schedule.getAsJsonObject("appointmentTime");
                if (num(schedule, "dayOfWeek", -1) != dayOfWeek || time == null) {
                    continue;
                }
                long start = day + Math.floorMod(num(time, "start", 0), DAY);
                long length = num(group, "duration", 0) > 0 ? num(group, "duration", 0)
                        : (Math.floorMod(num(time, "end", 0), DAY) - Math.floorMod(num(time, "start", 0), DAY)) / MINUTE;
                int taken = 0;
                for (JsonObject booking : booked) {
                    if (num(booking, "startTime", 0) == start
                            && find(array(booking, "services"), "id", num(group, "id", -1)) != null) {
                        taken++;
                    }
                }
                if (start > now && taken < Math.max(1, num(group, "numberOfPeople", 1))) {
                    hours.add(json("dateTime", start, "duration", length));
                }
            }
            return hours;
        }
        long step = num(s.data(), "bookingSlotMinutes", 30) * MINUTE;
        long length = duration > 0 ? duration * MINUTE : step;
        for (JsonElement element : array(staff, "workingHours")) {
            JsonObject work = element.getAsJsonObject();
            if (num(work, "dayOfWeek", -1) != dayOfWeek) {
                continue;
            }
            long end = day + minutes(str(work, "end")) * MINUTE;
            for (long start = day + minutes(str(work, "start")) * MINUTE; start + length <= end; start += step) {
                boolean free = start > now;
                for (JsonObject booking : booked) {
                    free &= !(start < num(booking, "endTime", 0) && num(booking, "startTime", 0) < start + length);
                }
                if (free) {
                    hours.add(json("dateTime", start, "duration", length / MINUTE));
                }
            }
        }
        return hours;
    }

    private static long minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Long.parseLong(parts[0].trim()) * 60 + Long.parseLong(parts[1].trim());
    }
}
