/*
 * Callback passing the ShopProductModel that is being added to the cart.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.shop.ShopProductModel;

public interface OnProductAddedToCartListener {

    void onProductAddedToCart(ShopProductModel productModel);
}
