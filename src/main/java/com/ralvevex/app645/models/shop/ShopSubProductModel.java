/*
 * Gson supplies the server fields, and the client sets mQuantityInCart. The copy constructor and
 * arrayCopy produce copies that ShopProductModel uses for its picked list and for its own deep
 * copy. Current prices come from the per-currency list through ShopPriceExtractor, while the flat
 * price, currency symbol and amount describe a past order. Equality needs both the same id and the
 * same cart quantity, but hashCode uses only the id.
 */
package com.ralvevex.app645.models.shop;

import com.ralvevex.app645.models.Price;
import com.ralvevex.app645.models.Priceable;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.models.tools.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Add-on item with per-currency prices and a client-side cart quantity.
 */
public class ShopSubProductModel implements Serializable, Priceable {

    private static final long serialVersionUID = -5873725972076397338L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("amount")
    private int mAmount;
    @SerializedName("price")
    private double mPrice;
    @SerializedName("currencySymbol")
    private String mCurrencySymbol;
    @SerializedName("prices")
    private List<Price> mPrices;
    @SerializedName("files")
    private List<ArtygeekFile> mFiles;
    
    private int mQuantityInCart;

    /**
     * Returns null for a null list, otherwise a new list of copies; a null element would make the
     * copy constructor throw.
     */
    public static List<ShopSubProductModel> arrayCopy(List<ShopSubProductModel> another) {
        List<ShopSubProductModel> subProducts = null;
        if(another != null) {
            subProducts = new ArrayList<>();
            for (ShopSubProductModel subProduct : another) {
                subProducts.add(new ShopSubProductModel(subProduct));
            }
        }
        return subProducts;
    }

    /**
     * The cart quantity is copied too; ShopProductModel.fillPickedSubProducts relies on this
     * before it resets the source to 0.
     */
    public ShopSubProductModel(ShopSubProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mAmount = another.mAmount;
        mPrice = another.mPrice;
        mCurrencySymbol = another.mCurrencySymbol;
        mPrices = Price.arrayCopy(another.mPrices);
        mFiles = ArtygeekFile.arrayCopy(another.mFiles);
        mQuantityInCart = another.mQuantityInCart;
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    @Override
    public double price(int currencyId) {
        // The lookup over mPrices is delegated to ShopPriceExtractor, as in the other shop models.
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    /**
     * Cart quantity times the price in that currency, with no discount. Example: 3 * 2.5 = 7.5.
     */
    public double totalPrice(int currencyId) {
        return (mQuantityInCart * price(currencyId));
    }

    public List<ArtygeekFile> files() {
        return mFiles;
    }

    public String productPicture() {
        // Returns the first file's image name, or null when there are no files.
        return (mFiles != null && !mFiles.isEmpty()) ? mFiles.get(0).imageName() : null;
    }
    
    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }
    
    public int quantityInCart() {
        return mQuantityInCart;
    }
    
    /**
     * Price sent with a past order, independent of per-currency prices.
     */
    public double purchasedPrice() {
        return mPrice;
    }

    public String purchasedCurrencySymbol() {
        return mCurrencySymbol;
    }

    public int purchasedAmount() {
        return mAmount;
    }
    
    @Override
    public boolean equals(Object anotherObject) {
        boolean result = true;
        if(this != anotherObject) {
            if(anotherObject == null || getClass() != anotherObject.getClass())
                result = false;
            else {
                ShopSubProductModel another = (ShopSubProductModel)anotherObject;
                // Example: two copies of id 7 with cart quantities 1 and 2 are not equal.
                if(mId != another.mId || mQuantityInCart != another.mQuantityInCart)
                    result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because equal objects always share an id.
        return mId;
    }

    @Override
    public String toString() {
        return ShopSubProductModel.class.getSimpleName() + 
                ", id<" + mId + ">, name<" + mName + ">, quantityInCart<" + mQuantityInCart + ">";
    }

}
