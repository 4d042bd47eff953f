/*
 * Immutable sub-product line inside a PurchaseProduct, which Gson writes as subProductId and
 * amount. The constructor rejects amounts of zero or less, so every instance holds a positive
 * amount.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseSubProduct implements Serializable {

    private static final long serialVersionUID = -3316449203518225527L;

    @SerializedName("subProductId")
    private final int mSubProductId;
    @SerializedName("amount")
    private final int mAmount;

    public PurchaseSubProduct(int id, int amount) {
        // The check also covers negative values; for example, an amount of -1 throws just as 0
        // does.
        if(amount <= 0)
            throw new IllegalArgumentException("amount cannot be 0");

        mSubProductId = id;
        mAmount = amount;
    }
    
    public int productId() {
        return mSubProductId;
    }
    
    public int amount() {
        return mAmount;
    }

    @Override
    public String toString() {
        return PurchaseSubProduct.class.getSimpleName() + ", id<" + mSubProductId + ">, amount<" + mAmount + ">";
    }
    
}
