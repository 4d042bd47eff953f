/*
 * Request body for placing an order, which Gson writes as orderProducts, paymentType, delivery,
 * comment and couponCode. Fields are written only through setters, which PurchaseRequestBuilder
 * calls. It is Serializable, which lets the builder put it into a Bundle.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseRequestModel implements Serializable {

    private static final long serialVersionUID = 1984578802184129545L;
    
    @SerializedName("orderProducts")
    private List<PurchaseProduct> mProducts;
    
    @SerializedName("paymentType")
    private int mPaymentType;
    @SerializedName("delivery")
    private PurchaseDelivery mDelivery;
    @SerializedName("comment")
    private String mComment;
    @SerializedName("couponCode")
    private String mCouponCode;

    /**
     * Values for mPaymentType; if it is never set, the int stays 0, which equals CREDIT_CARD.
     */
    public interface PaymentType {
        int CREDIT_CARD = 0;
        int CASH = 1;
    }

    public void setProducts(List<PurchaseProduct> products) {
        mProducts = products;
    }
    
    public void setPaymentType(int paymentType) {
        mPaymentType = paymentType;
    }
    
    public void setDelivery(PurchaseDelivery delivery) {
        mDelivery = delivery;
    }
    
    public void setComment(String comment) {
        mComment = comment;
    }

    public void setCouponCode(String couponCode) {
        mCouponCode = couponCode;
    }
    
}
