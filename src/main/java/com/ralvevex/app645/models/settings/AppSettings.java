/*
 * Feature switches that Gson reads from JSON, covering prices, shop, booking, feed posting,
 * payment and pickup options. The first four are primitive booleans, so an absent key reads as
 * false, and each has a setter. The last five are boxed Booleans with no setter, and their getters
 * turn an absent key, which Gson leaves null, into true.
 */
package com.ralvevex.app645.models.settings;

import com.google.gson.annotations.SerializedName;

public class AppSettings {

    @SerializedName("isPricesHidden")
    private boolean mIsPricesHidden;
    
    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;
    
    @SerializedName("isBookingAvailable")
    private boolean mIsBookingAvalilable;
    
    @SerializedName("canUserPostFeed")
    private boolean mCanUserPostFeed;
    
    /**
     * Boxed, so an absent key stays null instead of becoming false.
     */
    @SerializedName("isDeliveryPaymentAvailable")
    private Boolean mIsDeliveryPaymentAvailable;
    
    @SerializedName("isPickFromStoreAvailable")
    private Boolean mIsPickFromStoreAvailable;
    
    @SerializedName("isCreditCardPaymentAvailable")
    private Boolean mIsCreditCardPaymentAvailable;
    
    @SerializedName("isCashPaymentAvailable")
    private Boolean mIsCashPaymentAvailable;
    
    @SerializedName("isShopAvailableAllTime")
    private Boolean mIsShopAvailableAllTime;
    
    /**
     * Only the four primitive flags have setters; the boxed flags below have none.
     */
    public void setIsPricesHidden(boolean isPricesHidden) {
        mIsPricesHidden = isPricesHidden;
    }
    
    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }
    
    public void setIsShopAvailable(boolean isShopAvailable) {
        mIsShopAvailable = isShopAvailable;
    }
    
    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }
    
    public void setIsBookingAvailable(boolean isBookingAvailable) {
        mIsBookingAvalilable = isBookingAvailable;
    }
    
    public boolean isBookingAvailable() {
        return mIsBookingAvalilable;
    }
    
    public void setCanUserPostFeed(boolean canUserPostFeed) {
        mCanUserPostFeed = canUserPostFeed;
    }
    
    public boolean canUserPostFeed() {
        return mCanUserPostFeed;
    }
    
    /**
     * A null value means the key was absent and yields true. For example, no
     * "isDeliveryPaymentAvailable" key gives true, while an explicit false gives false.
     */
    public boolean isDeliveryPaymentAvailable() {
        return mIsDeliveryPaymentAvailable == null ? true : mIsDeliveryPaymentAvailable;
    }
    
    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable == null ? true : mIsPickFromStoreAvailable;
    }
    
    public boolean isCreditCardPaymentAvailable() {
        return mIsCreditCardPaymentAvailable == null ? true : mIsCreditCardPaymentAvailable;
    }
    
    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable == null ? true : mIsCashPaymentAvailable;
    }
    
    /**
     * The same null-to-true rule applies here. This flag and isShopAvailable come from separate
     * keys and do not affect each other.
     */
    public boolean isShopAvailableAllTime() {
        return mIsShopAvailableAllTime == null ? true : mIsShopAvailableAllTime;
    }
    
    @Override
    public String toString() {
        // Only the four primitive flags are printed.
        return AppSettings.class.getSimpleName() + ", isPricesHidden<" + mIsPricesHidden + ">, isShopAvailable<" + mIsShopAvailable + ">, isBookingAvailable<" + mIsBookingAvalilable + ">, canUserPostFeed<" + mCanUserPostFeed + ">";
    }
    
}
