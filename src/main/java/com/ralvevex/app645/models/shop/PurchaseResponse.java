/*
 * Gson-mapped reply to a purchase request holding only a redirect URL, which redirectUrl() returns
 * and toString() prints.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse {

    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    public String redirectUrl() {
        return mRedirectUrl;
    }

    @Override
    public String toString() {
        return PurchaseResponse.class.getSimpleName() + ", url<" + mRedirectUrl + ">";
    }
    
}
