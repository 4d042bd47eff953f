/*
 * Gson reads one integer discountAmount value from a server reply, and discount() returns it
 * unchanged.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

public class DiscountAmount {

    @SerializedName("discountAmount")
    private int mDiscountAmount;

    public int discount() {
        return mDiscountAmount;
    }

}
