/*
 * Holds one delivery option that Gson reads from JSON: a name, a minimum-price flag and a list of
 * prices per currency. shippingPrice and minPriceForFreeShipping both call find to pick the
 * ShipmentPrice for a currency id, and both fall back to 0 when there is none.
 */
package com.ralvevex.app645.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryProvider {

    @SerializedName("id")
    private int mId;
    
    @SerializedName("name")
    private String mName;
    
    @SerializedName("shipmentPrices")
    private List<ShipmentPrice> mShipmentPrices;
    
    @SerializedName("isMinimumPriceEnabled")
    private boolean mIsMinimumPriceEnabled;
    
    public int id() {
        return mId;
    }
    
    public String name() {
        return mName;
    }
    
    public boolean isMinimumPriceEnabled() {
        return mIsMinimumPriceEnabled;
    }

    public double shippingPrice(int currencyId) {
        ShipmentPrice price = find(currencyId);
        // The result is also 0 when the list is missing. For example, prices only for currency 2
        // with value 5 give 5 for id 2 and 0 for id 3.
        return price != null ? price.value() : 0;
    }
    
    public double minPriceForFreeShipping(int currencyId) {
        ShipmentPrice price = find(currencyId);
        return price != null ? price.minimumPriceForFreeShipping() : 0;
    }
    
    /**
     * Linear scan where the first match wins if a currency appears twice. Missing shipmentPrices
     * means no price.
     */
    private ShipmentPrice find(int currencyId) {
        if (mShipmentPrices == null) {
            return null;
        }
        for (ShipmentPrice shipmentPrice : mShipmentPrices) {
            if (shipmentPrice.currencyId() == currencyId) {
                return shipmentPrice;
            }
        }
        return null;
    }
    
    @Override
    public String toString() {
        return DeliveryProvider.class.getSimpleName() + ", title<" + mName + ">";
    }
    
}
