/*
 * Serializable, Gson-mapped amount paired with a currency id, with value equality and a list copy
 * helper. arrayCopy and the copy constructor build new Price objects field by field, so later
 * setter calls on a copy leave the source unchanged.
 */
package com.ralvevex.app645.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Price implements Serializable {

    private static final long serialVersionUD = -1486100121952384711L;

    @SerializedName("value")
    private double mValue;
    @SerializedName("currencyId")
    private int mCurrencyId;

    /**
     * Returns null for a null list and an empty list for an empty one; each element is copied, so
     * a null element makes the copy constructor throw.
     */
    public static List<Price> arrayCopy(List<Price> another) {
        List<Price> prices = null;
        if (another != null) {
            prices = new ArrayList<>();
            for (Price price : another) {
                prices.add(new Price(price));
            }
        }
        return prices;
    }

    public Price() {}

    public Price(Price another) {
        mValue = another.mValue;
        mCurrencyId = another.mCurrencyId;
    }

    public void setValue(double value) {
        mValue = value;
    }

    public double value() {
        return mValue;
    }

    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean areEqual = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                areEqual = false;
            } else {
                Price another = (Price) anotherObject;
                // Doubles are compared with ==, so 0.0 equals -0.0, while NaN never equals NaN,
                // not even in another Price with the same fields.
                areEqual = mValue == another.mValue &&
                           mCurrencyId == another.mCurrencyId;
            }
        }
        return areEqual;
    }

    @Override
    public int hashCode() {
        // 0.0 and -0.0 are equal, so both hash as 0.0.
        long bits = Double.doubleToLongBits(mValue == 0.0 ? 0.0 : mValue);
        return 31 * (int) (bits ^ (bits >>> 32)) + mCurrencyId;
    }

    public String toString() {
        return Price.class.getSimpleName() +
               ", value<" + mValue + ">" +
               ", currencyId<" + mCurrencyId + ">";
    }
}
