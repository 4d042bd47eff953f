/*
 * Shop product that joins server data read by Gson with client-side cart state: the cart quantity,
 * a picked dimension and picked sub-products. Current prices come from per-currency lists through
 * ShopPriceExtractor, and discountedPrice applies the discount percent; each dimension carries its
 * own prices and stock. totalPrice combines the picked dimension or the product's own price with
 * the picked sub-products, while purchasedTotalPrice uses the flat price fields of a past order.
 * fillPickedSubProducts moves cart quantities from the sub-product lists into copies in the picked
 * list, which PurchaseRequestBuilder later reads. equals also compares the picks, but hashCode
 * uses only the id.
 */
package com.ralvevex.app645.models.shop;

import com.ralvevex.app645.models.Price;
import com.ralvevex.app645.models.Priceable;
import com.ralvevex.app645.models.TotalPriceable;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.models.tools.ShopPriceExtractor;
import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopProductModel implements Serializable, Discountable, Priceable, TotalPriceable {

    private static final long serialVersionUID = 4723422511037459530L;

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("isWished")
    private boolean mIsWished;
    @SerializedName("isAnySubProduct")
    private boolean mIsAnySubProduct;
    @SerializedName("quantity")
    private int mQuantity;
    @SerializedName("isDiscount")
    private boolean mIsDiscount;
    @SerializedName("discount")
    private float mDiscount;
    /**
     * Flat price read by purchasedPrice and purchasedTotalPrice; current prices come from mPrices
     * instead.
     */
    @SerializedName("price")
    private double mPrice;
    @SerializedName("currencySymbol")
    private String mCurrencySymbol;
    @SerializedName("amount")
    private int mAmount;
    @SerializedName("dimensionName")
    private String mDimensionName;
    @SerializedName("prices")
    private List<Price> mPrices;
    @SerializedName("files")
    private List<ArtygeekFile> mFiles;
    @SerializedName("categorySubProducts")
    private List<ShopSubProductsCategory> mSubProductCategories;
    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;
    @SerializedName("dimensions")
    private List<ShopDimensionModel> mDimensions;

    /**
     * Cart state set on the client through setters rather than given a SerializedName key.
     */
    private int mQuantityInCart;
    private ShopDimensionModel mPickedDimension;
    /**
     * Starts as an empty list, so fillPickedSubProducts can clear and add without a null check;
     * the copy constructor sets it to null when the source list is null.
     */
    private List<ShopSubProductModel> mPickedSubProducts = new ArrayList<>();

    public ShopProductModel() {
        
    }
    
    /**
     * Deep copy: nested lists are rebuilt through each element type's arrayCopy, and the picked
     * dimension is copied only when present. As a result, changing cart quantities on the copy's
     * sub-products or dimension does not touch the source.
     */
    public ShopProductModel(ShopProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mIsWished = another.mIsWished;
        mIsAnySubProduct = another.mIsAnySubProduct;
        mQuantity = another.mQuantity;
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        mPrice = another.mPrice;
        mCurrencySymbol = another.mCurrencySymbol;
        mAmount = another.mAmount;
        mDimensionName = another.mDimensionName;
        mPrices = Price.arrayCopy(another.mPrices);
        mFiles = ArtygeekFile.arrayCopy(another.mFiles);
        mSubProductCategories = ShopSubProductsCategory.arrayCopy(another.mSubProductCategories);
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
        mDimensions = ShopDimensionModel.arrayCopy(another.mDimensions);
        mQuantityInCart = another.mQuantityInCart;
        if(another.mPickedDimension != null)
            mPickedDimension = new ShopDimensionModel(another.mPickedDimension);
        mPickedSubProducts = ShopSubProductModel.arrayCopy(another.mPickedSubProducts);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String description() {
        return mDescription;
    }

    public void setIsWished(boolean isWished) {
        mIsWished = isWished;
    }

    public boolean isWished() {
        return mIsWished;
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
        // Same percent rule as ShopDimensionModel: price 80 with mDiscount 25 gives 80 - 80 / 100
        // * 25 = 60, and when mIsDiscount is false the discount value is ignored.
        double resultPrice = price(currencyId);
        double diff = (resultPrice / 100) * mDiscount;

        if(mIsDiscount)
            resultPrice -= diff;
        return resultPrice;
    }

    public String productPicture() {
        // Returns the first file's image name, or null when there are no files.
        return (mFiles != null && !mFiles.isEmpty()) ? mFiles.get(0).imageName() : null;
    }

    @Override
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    public ShopDimensionModel lowestPriceDimension(int currencyId) {
        // Requires mDimensions to be non-null and non-empty, otherwise get(0) throws. Only a
        // strictly lower discounted price replaces the current choice, so ties keep the earlier
        // dimension; for example, discounted prices 50, 40 and 40 select the one at index 1.
        ShopDimensionModel resultDimension = mDimensions.get(0);
        double minPrice = resultDimension.discountedPrice(currencyId);
        for (int i = 1; i < mDimensions.size(); i++) {
            ShopDimensionModel currentDimension = mDimensions.get(i);
            double dimPrice = currentDimension.discountedPrice(currencyId);
            if(minPrice > dimPrice) {
                minPrice = dimPrice;
                resultDimension = currentDimension;
            }
        }
        return resultDimension;
    }

    public int lowestDimensionPriceIndex(int currencyId) {
        // Returns 0 when there are no dimensions. indexOf matches through
        // ShopDimensionModel.equals, which compares ids, so it returns the first entry with the
        // winner's id.
        int resultIndex = 0;
        if(mDimensions != null && !mDimensions.isEmpty())
            resultIndex = mDimensions.indexOf(lowestPriceDimension(currencyId));
        return resultIndex;
    }

    public double lowestPrice(int currencyId) {
        // The dimension is chosen by discounted price, but its undiscounted price is returned.
        // Example: a dimension at 100 with 30 percent off (70) beats one at 80 with no discount,
        // and the result is 100.
        return hasDimensions() ? lowestPriceDimension(currencyId).price(currencyId) : price(currencyId);
    }
    
    public boolean hasDimensions() {
        return mDimensions != null && !mDimensions.isEmpty();
    }

    public boolean hasExtraShopItems() {
        // True when any optional choice exists: dimensions, the server flag, or a non-empty
        // sub-product list or sub-product category list.
        return hasDimensions() || mIsAnySubProduct || 
                (mSubProducts != null && !mSubProducts.isEmpty()) || 
                (mSubProductCategories != null && !mSubProductCategories.isEmpty());
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    public List<ShopSubProductsCategory> subProductCategories() {
        return mSubProductCategories;
    }

    public List<ShopDimensionModel> dimensions() {
        return mDimensions;
    }

    public List<ArtygeekFile> files() {
        return mFiles;
    }

    public int quantity() {
        return mQuantity;
    }

    public boolean isOutOfStock() {
        // When dimensions exist, stock is the sum of their quantities and mQuantity is ignored;
        // otherwise mQuantity decides. Only a total of exactly 0 counts as out of stock; for
        // example, dimension quantities 0 and 3 sum to 3, so the product is in stock.
        boolean result = true;

        int totalDimensionQuantity = 0;
        if(mDimensions != null && !mDimensions.isEmpty()) {
            for (ShopDimensionModel dimension : mDimensions)
                totalDimensionQuantity += dimension.quantity();

            if(totalDimensionQuantity != 0)
                result = false;
        }
        else if(mQuantity != 0)
            result = false;

        return result;
    }

    public void setPickedDimension(ShopDimensionModel dimension) {
        // The dimension is stored by reference, not copied.
        mPickedDimension = dimension;
    }

    public ShopDimensionModel pickedDimension() {
        return mPickedDimension;
    }

    public List<ShopSubProductModel> pickedSubProducts() {
        // Returns the live list, so callers that change it change this product's picks and its
        // equality.
        return mPickedSubProducts;
    }

    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }

    public int quantityInCart() {
        return mQuantityInCart;
    }

    public double totalDimensionPrice(int currencyId) {
        // Throws NullPointerException when no dimension is picked; totalPrice checks for that
        // before calling.
        return mQuantityInCart * mPickedDimension.discountedPrice(currencyId);
    }

    @Override
    public double totalPrice(int currencyId) {
        // Example: cart quantity 2, a picked dimension discounted to 30 and picked sub-products
        // totaling 3 and 4 give 2 * 30 + 2 * (3 + 4) = 74. Each sub-product total already includes
        // its own cart quantity and is then multiplied again by the product's cart quantity, and
        // sub-products get no discount.
        double total;
        if(mPickedDimension != null)
            total = totalDimensionPrice(currencyId);
        else
            total = mQuantityInCart * discountedPrice(currencyId);

        if(mPickedSubProducts != null && !mPickedSubProducts.isEmpty()) {
            double totalSubProductPrice = 0;
            for (ShopSubProductModel pickedSubProduct : mPickedSubProducts) {
                totalSubProductPrice += pickedSubProduct.totalPrice(currencyId);
            }

            total += mQuantityInCart * totalSubProductPrice;
        }

        return total;
    }

    /**
     * Uses the price fields sent with a past order, not per-currency prices. Each sub-product price is
     * added once, not multiplied by an amount.
     */
    public double purchasedTotalPrice() {
        // Sums over the server list mSubProducts, not the picked list; for example, mPrice 20 with
        // sub-products priced 2 and 3 gives 25.
        double total = purchasedPrice();

        if(mSubProducts != null && !mSubProducts.isEmpty()) {
            for (ShopSubProductModel subProduct : mSubProducts)
                total += subProduct.purchasedPrice();
        }
        return total;
    }

    public double purchasedPrice() {
        return mPrice;
    }

    public String purchasedCurrencySymbol() {
        return mCurrencySymbol;
    }

    public int purchasedAmount() {
        return mAmount;
    }

    public String purchasedDimensionName() {
        return mDimensionName;
    }
    
    public void fillPickedSubProducts() {
        // Requires mPickedSubProducts to be non-null, which fails after copying a source whose
        // picked list was null. Clearing first drops earlier picks, and because sources are reset
        // to 0, a second call with no new quantities leaves the list empty.
        mPickedSubProducts.clear();
        
        if(mSubProducts != null)
            fillPickedSubProducts(mSubProducts);
        if(mSubProductCategories != null) {
            for (ShopSubProductsCategory subProductsCategory : mSubProductCategories)
                fillPickedSubProducts(subProductsCategory.subProducts());
        }
    }
    
    private void fillPickedSubProducts(List<ShopSubProductModel> subProducts) {
        for (ShopSubProductModel subProduct : subProducts) {
            // Only sub-products with quantityInCart > 0 are picked
            if(subProduct.quantityInCart() > 0) {
                // Copying before the reset keeps the quantity in the picked copy; swapping the two
                // steps would store 0.
                mPickedSubProducts.add(new ShopSubProductModel(subProduct));
                // Reset the source quantity once it has been copied
                subProduct.setQuantityInCart(0);
            }
        }
    }
    
    @Override
    public boolean equals(Object anotherObject) {
        boolean result = true;
        if(this != anotherObject) {
            if(anotherObject == null || getClass() != anotherObject.getClass())
                result = false;
            else {
                ShopProductModel another = (ShopProductModel) anotherObject;
                // The same product with a different picked dimension or different picked
                // sub-products counts as a different cart entry; the comparisons are delegated to
                // Utils helpers.
                if(mId != another.mId || 
                        !Utils.equalsObjects(mPickedDimension, another.mPickedDimension) || 
                        !Utils.equalsObjectLists(mPickedSubProducts, another.mPickedSubProducts))
                    result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Objects that are equal always share an id, so this stays consistent with equals, while
        // different picks of one product share a hash.
        return mId;
    }
    
    @Override
    public String toString() {
        return ShopProductModel.class.getSimpleName() + 
                ", id<" + mId + ">, name<" + mName + ">, quantityInCart<" + mQuantityInCart + 
                ">, pickedDimension<" + mPickedDimension + ">";
    }

}
