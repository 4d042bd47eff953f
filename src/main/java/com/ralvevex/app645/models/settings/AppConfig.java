/*
 * Holds the whole app configuration that Gson reads from one JSON object: currencies, brand,
 * settings, daily schedules, a time offset in hours, navigation menu items and delivery providers.
 * Each part is returned as parsed, and setSettings can replace the settings afterwards.
 */
package com.ralvevex.app645.models.settings;

import com.ralvevex.app645.models.about.DailySchedule;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {

    @SerializedName("currencies")
    private List<Currency> mCurrencies;
    
    @SerializedName("appBrand")
    private AppBrand mBrand;
    
    @SerializedName("settings")
    private AppSettings mSettings;
    
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;
    
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;    

    /**
     * Each list is null, not empty, when its key is absent, because Gson leaves unset fields
     * alone.
     */
    @SerializedName("navigationMenuItems")
    private List<NavigationItem> mNavigationItems;
    
    @SerializedName("shipmentProviders")
    private List<DeliveryProvider> mDeliveryProviders;
    
    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }
    
    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }
    
    public List<Currency> currencies() {
        return mCurrencies;
    }

    public AppBrand brand() {
        return mBrand;
    }

    /**
     * Valid means only that the brand object is present; none of its fields are checked.
     */
    public boolean isBrandValid() {
        return mBrand != null;
    }
    
    public AppSettings settings() {
        return mSettings;
    }
    
    public void setSettings(AppSettings settings) {
        mSettings = settings;
    }
    
    /**
     * This is also only a null check; settings() returns null whenever this returns false.
     */
    public boolean isSettingsValid() {
        return mSettings != null;
    }

    public List<NavigationItem> navigationItems() {
        return mNavigationItems;
    }
    
    public List<DeliveryProvider> deliveryProviders() {
        return mDeliveryProviders;
    }
    
    @Override
    public String toString() {
        return AppConfig.class.getSimpleName() + ", currencies<" + mCurrencies + ">, brand<" + mBrand + ">, settings<" + mSettings + ">";
    }

}
