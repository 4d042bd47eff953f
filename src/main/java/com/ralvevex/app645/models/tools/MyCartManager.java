/*
 * Holds the shopping cart as a list of product entries, each carrying its own quantityInCart. add
 * and remove find entries by the product's equals, change the stored count and copy it back into
 * the caller's object so both show the same number. The availability checks sum cart counts per
 * product id or per picked dimension id and compare them with stock. saveState and restoreState
 * carry the list through a Bundle.
 */
package com.ralvevex.app645.models.tools;

import android.os.Bundle;

import com.ralvevex.app645.models.shop.ShopDimensionModel;
import com.ralvevex.app645.models.shop.ShopProductModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCartManager {

    private static final String TAG = MyCartManager.class.getSimpleName();

    private static final String MY_CART_EXTRA = "MY_CART_EXTRA";

    private List<ShopProductModel> mCart = new ArrayList<>();

    /**
     * Returns the stored entry equal to searchModel, not searchModel itself, or null when the cart
     * has none.
     */
    private ShopProductModel find(ShopProductModel searchModel) {
        for (ShopProductModel model : mCart) {
            if (searchModel.equals(model)) {
                return model;
            }
        }
        return null;
    }

    /**
     * On first add, the caller's count is set to 1 and then a copy is stored, so the cart entry is
     * a different object from the caller's. Adding the same product three times leaves both at 3.
     */
    public void add(ShopProductModel productModel) {
        ShopProductModel foundModel = find(productModel);
        if (foundModel != null) {
            foundModel.setQuantityInCart(foundModel.quantityInCart() + 1);
            productModel.setQuantityInCart(foundModel.quantityInCart());
        } else {
            productModel.setQuantityInCart(1);
            mCart.add(new ShopProductModel(productModel));
        }
    }

    /**
     * A product that is not in the cart is ignored.
     */
    public void remove(ShopProductModel productModel) {
        ShopProductModel foundModel = find(productModel);
        if (foundModel != null) {
            // Branches on the stored entry's quantityInCart and keeps the caller's copy in step. An
            // entry is dropped from the cart only at 1.
            if (foundModel.quantityInCart() == 1) {
                productModel.setQuantityInCart(0);
                mCart.remove(foundModel);
            } else {
                foundModel.setQuantityInCart(foundModel.quantityInCart() - 1);
                productModel.setQuantityInCart(foundModel.quantityInCart());
            }
        }
    }

    public boolean isEmpty() {
        return mCart.isEmpty();
    }

    public void clear() {
        mCart.clear();
    }

    public int totalQuantity() {
        int totalSize = 0;
        for (ShopProductModel model : mCart) {
            totalSize += model.quantityInCart();
        }
        return totalSize;
    }

    /**
     * Returns the live list, so changes made through it change the cart.
     */
    public List<ShopProductModel> cart() {
        return mCart;
    }

    /**
     * The list is stored under the key restoreState reads back; the cast is there because Bundle
     * takes a Serializable.
     */
    public void saveState(Bundle outState) {
        outState.putSerializable(MY_CART_EXTRA, (Serializable) mCart);
    }

    public void restoreState(Bundle savedInstanceState) {
        mCart = (List<ShopProductModel>) savedInstanceState.getSerializable(MY_CART_EXTRA);
    }

    /**
     * True when the product has nonzero stock and room left, or when any dimension has room.
     * Example: stock 0 with one dimension of stock 2 and 1 in the cart still gives true.
     */
    public boolean canProductBeAdded(ShopProductModel model) {
        List<ShopDimensionModel> dimensions = model.dimensions();
        boolean canAddDimension = false;
        if (dimensions != null && !dimensions.isEmpty()) {
            for (ShopDimensionModel dimension : dimensions) {
                if (canAddOneMoreDimension(dimension)) {
                    canAddDimension = true;
                    break;
                }
            }
        }
        return (model.quantity() != 0 && canAddOneMoreProduct(model)) || canAddDimension;
    }

    /**
     * Returns false only when the total cart count for this product id equals the product's
     * quantity.
     */
    public boolean canAddOneMoreProduct(ShopProductModel model) {
        int quantitiesInCart = productQuantitiesInCart(model.id());
        return quantitiesInCart != model.quantity();
    }

    public boolean canAddOneMoreDimension(ShopDimensionModel model) {
        int quantitiesInCart = dimensionQuantitiesInCart(model.id());
        return quantitiesInCart != model.quantity();
    }

    private int productQuantitiesInCart(int productId) {
        int totalQuantities = 0;
        for (ShopProductModel model : mCart) {
            if (model.id() == productId)
                totalQuantities += model.quantityInCart();
        }
        return totalQuantities;
    }

    /**
     * Counts every entry whose picked dimension has this id, whatever its product; entries with no
     * picked dimension are skipped.
     */
    private int dimensionQuantitiesInCart(int dimensionId) {
        int totalQuantities = 0;
        for (ShopProductModel model : mCart) {
            ShopDimensionModel pickedDimension = model.pickedDimension();
            if (pickedDimension != null && pickedDimension.id() == dimensionId) {
                totalQuantities += model.quantityInCart();
            }
        }
        return totalQuantities;
    }
}
