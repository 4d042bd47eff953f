/*
 * Holds one shop order that Gson reads from JSON: its id, its price with a nested Currency, a
 * status code, and ordered and delivered times. Setters can change the id, price, status and times
 * after parsing, but the currency has only a getter. The object is Serializable and so is
 * Currency, so the whole order can be Java-serialized.
 */
package com.ralvevex.app645.models.history;

import com.ralvevex.app645.models.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseModel implements Serializable {

    private static final long serialVersionUID = 4860462075757090050L;

    /**
     * These are the codes kept in status. setStatus accepts any int, so values outside 0 to 3 are
     * not rejected here.
     */
    public interface Status {
        
        int NEW = 0;
        int IN_PROGRESS = 1;
        int DELIVERED = 2;
        int RETURNED = 3;
        
    }
    
    @SerializedName("id")
    private int mId;
    
    @SerializedName("price")
    private double mPrice;
    
    @SerializedName("currency")
    private Currency mCurrency;
    
    @SerializedName("status")
    private int mStatus;
    
    @SerializedName("orderedTime")
    private long mOrderedTime;
    
    /**
     * A missing key leaves this at 0, as Gson does for every absent primitive field.
     */
    @SerializedName("deliveredTime")
    private long mDeliveredTime;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public double price() {
        return mPrice;
    }
    
    public Currency currency() {
        return mCurrency;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public int status() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public long orderedTime() {
        return mOrderedTime;
    }

    public void setOrderedTime(long orderedTime) {
        mOrderedTime = orderedTime;
    }

    public long deliveredTime() {
        return mDeliveredTime;
    }

    public void setDeliveredTime(long deliveredTime) {
        mDeliveredTime = deliveredTime;
    }
    
    @Override
    public String toString() {
        // The currency is not part of this text.
        return PurchaseModel.class.getSimpleName() + ", id<" + mId + ">, price<" + mPrice 
                + ">, status<" + mStatus + ">, orderedTime<" + mOrderedTime + ">, deliveredTime<" + mDeliveredTime + ">";
    }
    
}
