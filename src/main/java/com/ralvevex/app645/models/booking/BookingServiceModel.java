/*
 * Holds one bookable service as read by Gson: id, name, per-currency prices, duration, waiting
 * time, nested suggestion services, group schedules, number of people and a simple or group type.
 * Two unannotated fields, mIsSuggestion and mChecked, start false and are changed through
 * setIsSuggestionTrue and setChecked. price implements Priceable by picking a price for a
 * currency, and BookingReceiptModel.create reads id, type and the suggestion flag.
 */
package com.ralvevex.app645.models.booking;

import com.ralvevex.app645.models.Price;
import com.ralvevex.app645.models.Priceable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServiceModel implements Serializable, Priceable {

    private static final long serialVersionUID = -3699698412904634049L;
    /**
     * Values for mType as read from JSON: 0 for simple services, 1 for group services.
     */
    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_GROUP = 1;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("duration")
    private int mDuration;

    @SerializedName("waitingTime")
    private int mWaitingTime;

    @SerializedName("suggestions")
    private List<BookingServiceModel> mSuggestions;

    @SerializedName("dailySchedules")
    private List<BookingGroupServiceSchedule> mDailySchedules;

    @SerializedName("numberOfPeople")
    private int mNumberOfPeople;

    @SerializedName("type")
    private int mType;

    /**
     * Once set true through setIsSuggestionTrue it cannot be cleared; BookingReceiptModel.create
     * copies it into each ServiceId.
     */
    private boolean mIsSuggestion = false;
    private boolean mChecked = false;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    @Override
    public double price(int currencyId) {
        double result = 0;
        if (mPrices.isEmpty()) {
            return result;
        }
        if (currencyId != -1) {
            for (Price price : mPrices) {
                if (price.currencyId() == currencyId) {
                    result = price.value();
                    break;
                }
            }
        } else {
            result = mPrices.get(0).value();
        }
        return result;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int duration() {
        return mDuration;
    }

    public int waitingTime() {
        return mWaitingTime;
    }

    public boolean hasSuggestions() {
        return mSuggestions != null && !mSuggestions.isEmpty();
    }

    public List<BookingServiceModel> suggestions() {
        return mSuggestions;
    }

    public List<BookingGroupServiceSchedule> dailySchedules() {
        return mDailySchedules;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    public int type() {
        return mType;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setIsSuggestionTrue() {
        mIsSuggestion = true;
    }

    public boolean isSuggestion() {
        return mIsSuggestion;
    }

    @Override
    public String toString() {
        return BookingServiceModel.class.getSimpleName() + ", id<" + mId +
                ">, checked<" + mChecked +
                ">, name<" + mName + ">, prices<" + mPrices +
                ">, duration<" + mDuration + ">";
    }
}
