/*
 * Callback that hands the implementer a list of ShopProductModel items, a PurchaseDelivery and a
 * free-text comment together in one call.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.shop.PurchaseDelivery;
import com.ralvevex.app645.models.shop.ShopProductModel;

import java.util.List;

public interface OnAddPaymentInfoClickedListener {

    void onAddPaymentInfoClicked(List<ShopProductModel> productModelsList,
                                 PurchaseDelivery purchaseDelivery, String comment);
}
