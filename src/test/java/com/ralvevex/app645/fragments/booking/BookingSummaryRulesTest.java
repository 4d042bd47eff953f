package com.ralvevex.app645.fragments.booking;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.settings.Currency;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class BookingSummaryRulesTest {

    private static final long START = 1800000000000L;

    private static List<BookingServiceModel> services(String json) {
        return new Gson().fromJson(json, new TypeToken<List<BookingServiceModel>>() {}.getType());
    }

    @Test
    public void endTimeAndTotalPriceOfTheBooking() {
        Currency euro = new Gson().fromJson("{\"id\":2}", Currency.class);
        List<BookingServiceModel> simple = services("[" +
                "{\"id\":1,\"type\":0,\"duration\":30,\"waitingTime\":10,\"prices\":[{\"value\":9,\"currencyId\":1},{\"value\":25,\"currencyId\":2}]}," +
                "{\"id\":2,\"type\":0,\"duration\":45,\"waitingTime\":0,\"prices\":[{\"value\":12.5,\"currencyId\":2}]}]");
        // simple services last the sum of their durations; the picked hour's duration is not used
        assertEquals(START + 75 * 60000L, BookingSummaryFragment.endTime(START, simple, 90));
        assertEquals(37.5, BookingSummaryFragment.totalPrice(euro, simple), 0.001);

        // a group service lasts the duration of the picked session
        List<BookingServiceModel> group = services(
                "[{\"id\":3,\"type\":1,\"duration\":0,\"waitingTime\":0,\"prices\":[{\"value\":15,\"currencyId\":2}]}]");
        assertEquals(START + 90 * 60000L, BookingSummaryFragment.endTime(START, group, 90));
        assertEquals(15.0, BookingSummaryFragment.totalPrice(euro, group), 0.001);
    }
}
