/*
 * Holds one currency's shipping cost that Gson reads from JSON: the charge, the minimum price for
 * free shipping, and the currency id that DeliveryProvider.find matches on. Absent keys leave
 * these numbers at 0.
 */
package com.ralvevex.app645.models.settings;

import com.google.gson.annotations.SerializedName;

public class ShipmentPrice {

    @SerializedName("value")
    private double mValue;
    
    @SerializedName("minimumPriceForFreeShipping")
    private double mMinimumPriceForFreeShipping;
    
    @SerializedName("currencyId")
    private int mCurrencyId;
    
    public double value() {
        return mValue;
    }
    
    public double minimumPriceForFreeShipping() {
        return mMinimumPriceForFreeShipping;
    }
    
    public int currencyId() {
        return mCurrencyId;
    }
    
    @Override
    public String toString() {
        return ShipmentPrice.class.getSimpleName() + ", mValue<" + mValue + ">, mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping + ">, mCurrencyId<" + mCurrencyId + ">";
    }
    
}
