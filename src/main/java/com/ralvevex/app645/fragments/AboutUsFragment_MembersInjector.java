/*
 * Fills the injectable fields of an AboutUsFragment from providers fixed at construction time.
 * injectMembers first runs the injector for the Fragment supertype, then asks each of the six
 * providers for one value and assigns it straight to the matching field. That is why those fields
 * cannot be private. The static create factory and the constructor take the same seven arguments
 * in the same order, and create simply forwards to the constructor.
 */
package com.ralvevex.app645.fragments;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.ShopScheduleStorage;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsFragment_MembersInjector
    implements MembersInjector<AboutUsFragment> {
  /**
   * Runs before the subclass fields are set, so members declared on the Fragment supertype are
   * filled first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;
  private final Provider<ShopScheduleStorage> mShopScheduleStorageProvider;

  public AboutUsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
    // Java assertions run only when enabled. With them disabled, a null provider is stored here
    // and fails later, at get() inside injectMembers, with a NullPointerException.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    assert mShopScheduleStorageProvider != null;
    this.mShopScheduleStorageProvider = mShopScheduleStorageProvider;
  }

  @Override
  public void injectMembers(AboutUsFragment instance) {
    // Fails fast with a clear message instead of letting the supertype injector or a field
    // assignment hit a null reference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called once per injection. Injecting the same fragment twice
    // overwrites every field with whatever the providers return the second time.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    instance.mShopScheduleStorage = mShopScheduleStorageProvider.get();
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<AboutUsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider) {
    return new AboutUsFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mAppBrandManagerProvider,
        mMarketingPopupConfigProvider,
        mNavigationItemsOrderManagerProvider,
        mShopScheduleStorageProvider);
  }
}
