/*
 * Gson-mapped shop category that holds an id, a display name and a list of sub-products, with a
 * copy constructor and a static list copier that rebuild the nested sub-product list. Equality and
 * hashing depend on the id alone.
 */
package com.ralvevex.app645.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSubProductsCategory implements Serializable {

    private static final long serialVersionUID = -6467002841745196169L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    /**
     * Returns null for a null input. Otherwise it returns a new list with one copy-constructed
     * category per entry, in the same order. A null element would throw a NullPointerException
     * inside the copy constructor.
     */
    public static List<ShopSubProductsCategory> arrayCopy(List<ShopSubProductsCategory> another) {
        List<ShopSubProductsCategory> subProductCategories = null;
        if (another != null) {
            subProductCategories = new ArrayList<>();
            for (ShopSubProductsCategory subProductCategory : another) {
                subProductCategories.add(new ShopSubProductsCategory(subProductCategory));
            }
        }
        return subProductCategories;

    }

    public ShopSubProductsCategory(ShopSubProductsCategory another) {
        mId = another.mId;
        mName = another.mName;
        // The sub-product list goes through ShopSubProductModel.arrayCopy, so the copy does not
        // share this list reference with the source.
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean equals = this == anotherObject;
        if (!equals) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                equals = false;
            } else {
                ShopSubProductsCategory another = (ShopSubProductsCategory) anotherObject;
                // Two categories with the same id count as equal even when their names or
                // sub-products differ.
                equals = mId == another.mId;
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with the id-only equals.
        return mId;
    }

    @Override
    public String toString() {
        return ShopSubProductsCategory.class.getSimpleName() + ", name<" + mName + ">";
    }
}
