/*
 * Callback with two overloads: one passes an ImageView, the product and an image index; the other
 * only an int product id.
 */
package com.ralvevex.app645.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app645.models.shop.ShopProductModel;

public interface OnProductDescriptionClickListener {

    void onProductDescriptionClicked(ImageView galleryImageView, ShopProductModel productModel, int imagePosition);

    void onProductDescriptionClicked(int productId);
}
