/*
 * Callback passing the ShopProductModel that received the long tap gesture.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.shop.ShopProductModel;

public interface OnProductLongTapListener {

    void onProductLongTap(ShopProductModel product);
}
