/*
 * Tab pager adapter that shows one SubproductListFragment per sub-product category and titles each
 * tab with the category name. The providers, image downloader and edit flag given to the
 * constructor go unchanged to every fragment it creates. Categories arrive later through
 * setSubProductCategories. setPrimaryItem scrolls the previously visible list back to the top
 * whenever the user switches tabs.
 */
package com.ralvevex.app645.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.shop.SubproductListFragment;
import com.ralvevex.app645.models.shop.ShopSubProductsCategory;
import com.ralvevex.app645.models.tools.CurrencyProvider;

import java.util.Collections;
import java.util.List;

public class SubProductCategoryAdapter extends FragmentPagerAdapter {

    private AppSettingsProvider mAppSettingsProvider;
    private BrandColorProvider mBrandColorProvider;
    private ImageDownloader mImageDownloader;
    private CurrencyProvider mCurrencyProvider;
    private boolean mCanEditQuantities;
    /**
     * Starts as an empty list, so getCount returns 0 until categories are set.
     */
    private List<ShopSubProductsCategory> mSubProductCategories = Collections.emptyList();
    private SubproductListFragment mCurrentFragment;

    public SubProductCategoryAdapter(AppSettingsProvider appSettingsProvider,
                                     BrandColorProvider brandColorProvider,
                                     ImageDownloader imageDownloader,
                                     boolean canEditQuantities,
                                     CurrencyProvider currencyProvider,
                                     FragmentManager fm) {
        super(fm);
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloader = imageDownloader;
        mCanEditQuantities = canEditQuantities;
        mCurrencyProvider = currencyProvider;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, and then
     * keeps that fragment in its FragmentManager.
     */
    @Override
    public Fragment getItem(int position) {
        ShopSubProductsCategory category = mSubProductCategories.get(position);
        return SubproductListFragment.newInstance(category.subProducts(), mAppSettingsProvider,
                mBrandColorProvider, mImageDownloader, mCanEditQuantities, mCurrencyProvider);
    }

    @Override
    public int getCount() {
        return mSubProductCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ShopSubProductsCategory category = mSubProductCategories.get(position);
        return category.name();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Acts only when the page changes; the cast holds because getItem creates only
        // SubproductListFragment instances.
        if (mCurrentFragment != object) {
            if (mCurrentFragment != null) {
                mCurrentFragment.scrollToTop();
            }
            mCurrentFragment = (SubproductListFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Stores the given list reference and tells the pager to refresh its count and titles.
     */
    public void setSubProductCategories(List<ShopSubProductsCategory> subProductCategories) {
        mSubProductCategories = subProductCategories;
        notifyDataSetChanged();
    }
}
