/*
 * Gson writes this wrapper as a single productId key, and toString renders it as the class name
 * followed by id<n>.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

public class ProductIdModel {
    @SerializedName("productId")
    private int mProductId;

    public ProductIdModel(int productId) {
        mProductId = productId;
    }

    @Override
    public String toString() {
        return ProductIdModel.class.getSimpleName() + ", id<" + mProductId + ">";
    }
}
