/*
 * Immutable order line sent as one entry of orderProducts: product id, chosen sub-product lines,
 * optional dimension id and amount. PurchaseRequestBuilder.setProducts builds one of these for
 * each cart product.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseProduct implements Serializable {

    private static final long serialVersionUID = -3753281883423135359L;

    @SerializedName("productId")
    private final int mProductId;

    @SerializedName("subProducts")
    private final List<PurchaseSubProduct> mSubproducts;
    /**
     * Boxed so that a product with no picked dimension can carry null here.
     */
    @SerializedName("dimensionId")
    private final Integer mDimensionId;
    @SerializedName("amount")
    private final int mAmount;

    public PurchaseProduct(int productId, List<PurchaseSubProduct> subProducts, Integer dimensionId, int amount) {
        mProductId = productId;
        mSubproducts = subProducts;
        mDimensionId = dimensionId;
        mAmount = amount;
    }

}
