/*
 * Callback passing the ShopProductModel being removed from the cart, mirroring the add.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.shop.ShopProductModel;

public interface OnProductRemovedFromCartListener {

    void onProductRemovedFromCart(ShopProductModel productModel);
}
