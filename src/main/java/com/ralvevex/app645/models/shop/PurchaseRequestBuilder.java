/*
 * Assembles a PurchaseRequestModel through chained setters, and each setter first calls lazyInit
 * so the model exists. setProducts turns cart ShopProductModel items into PurchaseProduct lines,
 * carrying over picked sub-products, the picked dimension id and the cart quantity. build hands
 * back the same mutable model, not a copy, and returns null when no setter ran since construction
 * or since clear. saveState and restoreState move that model in and out of an Android Bundle under
 * a fixed key.
 */
package com.ralvevex.app645.models.shop;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseRequestBuilder implements Serializable {

    private static final long serialVersionUID = -6574078858540378862L;

    private static final String PURCHASE_REQUEST_EXTRA = "PURCHASE_REQUEST_EXTRA";

    private PurchaseRequestModel mRequest;

    private void lazyInit() {
        if(mRequest == null)
            mRequest = new PurchaseRequestModel();
    }

    public PurchaseRequestBuilder setProducts(List<ShopProductModel> confirmedProducts) {
        lazyInit();

        List<PurchaseProduct> products = new ArrayList<>();
        for (ShopProductModel model : confirmedProducts) {
            List<ShopSubProductModel> subProducts = model.pickedSubProducts();
            List<PurchaseSubProduct> purchaseSubProducts = new ArrayList<>();
            // A null or empty picked list still yields an empty subProducts list rather than null.
            if(subProducts != null && !subProducts.isEmpty()) {
                for (ShopSubProductModel subProduct : subProducts) {
                    // PurchaseSubProduct throws IllegalArgumentException for a cart quantity of 0
                    // or less, which aborts the whole setProducts call before the product list is
                    // stored.
                    purchaseSubProducts.add(new PurchaseSubProduct(subProduct.id(), subProduct.quantityInCart()));
                }
            }
            // The dimension id is null when nothing was picked, so the request carries no
            // dimension for that line.
            Integer dimensionId = model.pickedDimension() != null ? Integer.valueOf(model.pickedDimension().id()) : null;
            products.add(new PurchaseProduct(model.id(), purchaseSubProducts, dimensionId, model.quantityInCart()));
        }
        // Replaces any product list set by an earlier call instead of appending to it.
        mRequest.setProducts(products);
        return this;
    }

    public PurchaseRequestBuilder setPaymentType(int paymentType) {
        lazyInit();
        mRequest.setPaymentType(paymentType);
        return this;
    }

    public PurchaseRequestBuilder setDelivery(PurchaseDelivery delivery) {
        lazyInit();
        mRequest.setDelivery(delivery);
        return this;
    }

    public PurchaseRequestBuilder setComment(String comment) {
        lazyInit();
        mRequest.setComment(comment);
        return this;
    }

    public PurchaseRequestBuilder setCouponCode(String couponCode) {
        lazyInit();
        mRequest.setCouponCode(couponCode);
        return this;
    }

    /**
     * Later setter calls still change the returned model, because it is the builder's own
     * instance.
     */
    public PurchaseRequestModel build() {
        return mRequest;
    }

    /**
     * The next setter call starts a fresh model.
     */
    public void clear() {
        mRequest = null;
    }

    public void saveState(Bundle outState) {
        outState.putSerializable(PURCHASE_REQUEST_EXTRA, mRequest);
    }

    public void restoreState(Bundle savedInstanceState) {
        // If the Bundle holds nothing under the key, getSerializable returns null and the builder
        // is reset to empty.
        mRequest = (PurchaseRequestModel) savedInstanceState.getSerializable(PURCHASE_REQUEST_EXTRA);
    }
}
