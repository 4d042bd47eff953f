/*
 * Callback passing the chosen ShopCategoryModel object to its implementer.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.shop.ShopCategoryModel;

public interface OnCategoryPickedListener {

    void onCategoryPicked(ShopCategoryModel category);
}
