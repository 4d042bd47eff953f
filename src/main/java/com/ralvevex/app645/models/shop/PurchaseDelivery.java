/*
 * Delivery part of a purchase request, which Gson writes as type, address and shipmentProviderId.
 * It has setters only and no getters, so callers fill it field by field before passing it to
 * PurchaseRequestBuilder.setDelivery. It is Serializable so it can be stored along with the
 * PurchaseRequestModel that holds it.
 */
package com.ralvevex.app645.models.shop;

import com.ralvevex.app645.models.account.AccountAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseDelivery implements Serializable {

    private static final long serialVersionUID = -2710086418606790562L;

    @SerializedName("type")
    private int mDeliveryType;

    @SerializedName("address")
    private AccountAddress mAddress;

    @SerializedName("shipmentProviderId")
    private int mShipmentProviderId;
    
    /**
     * Allowed values for mDeliveryType; when setDeliveryType is never called the int stays 0,
     * which equals DELIVERY.
     */
    public interface DeliveryType {
        int DELIVERY = 0;
        int PICK_FROM_STORE = 1;
    }
    
    public void setDeliveryType(int deliveryType) {
        mDeliveryType = deliveryType;
    }
    
    public void setAddress(AccountAddress address) {
        mAddress = address;
    }

    public void setShipmentProviderId(int shipmentProviderId) {
        mShipmentProviderId = shipmentProviderId;
    }

}
