/*
 * Gson fills the fields from the server, and the copy constructor and arrayCopy build copies that
 * include a copied price list. discountedPrice looks up the price for a currency through
 * ShopPriceExtractor and subtracts mDiscount percent only when the discount flag is set. Equality
 * and hash code use only the id, so two copies of one dimension compare equal even when their
 * stock or prices differ. ShopProductModel depends on this when it locates a dimension with
 * indexOf.
 */
package com.ralvevex.app645.models.shop;

import com.ralvevex.app645.models.Price;
import com.ralvevex.app645.models.tools.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One size or variant of a product, with its own stock, discount and per-currency prices.
 */
public class ShopDimensionModel implements Serializable, Discountable {
    
    private static final long serialVersionUID = -2806916361702675181L;
    
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("quantity")
    private int mQuantity;
    @SerializedName("isDiscount")
    private boolean mIsDiscount;
    @SerializedName("discount")
    private float mDiscount;
    @SerializedName("prices")
    private List<Price> mPrices;

    /**
     * Returns null for a null list, otherwise a new list of element copies; a null element would
     * make the copy constructor throw.
     */
    public static List<ShopDimensionModel> arrayCopy(List<ShopDimensionModel> another) {
        List<ShopDimensionModel> dimensions = null;
        if(another != null) {
            dimensions = new ArrayList<>();
            for (ShopDimensionModel dimension : another) {
                dimensions.add(new ShopDimensionModel(dimension));
            }
        }
        return dimensions;
    }

    /**
     * Field-by-field copy; the price list goes through Price.arrayCopy rather than being shared by
     * reference.
     */
    public ShopDimensionModel(ShopDimensionModel another) {
        mId = another.mId;
        mName = another.mName;
        mQuantity = another.mQuantity;
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        mPrices = Price.arrayCopy(another.mPrices);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public int quantity() {
        return mQuantity;
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    @Override
    public float discount() {
        return mDiscount;
    }
    
    @Override
    public double discountedPrice(int currencyId) {
        // Example: price 200 and mDiscount 15 give diff 200 / 100 * 15 = 30 and a result of 170;
        // when mIsDiscount is false, 200 is returned even though mDiscount is nonzero.
        double resultPrice = price(currencyId);
        double diff = (resultPrice / 100) * mDiscount;

        if(mIsDiscount)
            resultPrice -= diff;
        return resultPrice;
    }

    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean result = true;
        // The result is true for the same instance, or for another object of exactly this class
        // with the same id.
        if(this != anotherObject) {
            if(anotherObject == null || getClass() != anotherObject.getClass())
                result = false;
            else {
                ShopDimensionModel another = (ShopDimensionModel) anotherObject;
                if(mId != another.mId)
                    result = false;
            }
        }
        
        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals, which also compares only mId.
        return mId;
    }

    @Override
    public String toString() {
        return ShopDimensionModel.class.getSimpleName() + 
                ", id<" + mId + ">, name<" + mName + ">";
    }
    
}
