/*
 * Fills a MenuActivity's injectable fields. It first hands the instance to the BaseActivity
 * injector, then assigns each of its own nine fields from a matching Provider. The providers are
 * captured once at construction, and every injectMembers call asks each one for a value again. So
 * what a field receives, whether a shared or a fresh object, depends on how that provider is set
 * up. create is a static factory that only forwards its arguments to the constructor.
 */
package com.ralvevex.app645.activities;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.stats.MarketingPopupConfig;
import com.ralvevex.app645.models.tools.CurrenciesManager;
import com.ralvevex.app645.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  /**
   * Fills the fields declared in BaseActivity; injectMembers runs it before any MenuActivity field
   * is assigned.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;

  /**
   * The nine providers pair one to one with the MenuActivity fields set in injectMembers; values
   * are fetched at injection time rather than at construction.
   */
  private final Provider<RequestManager> mRequestManagerProvider;

  private final Provider<ImageDownloader> mImageDownloaderProvider;

  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  private final Provider<MyCartManager> mMyCartManagerProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

  public MenuActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    // The assert checks run only when assertions are enabled; otherwise a null provider is stored
    // as is and fails with a NullPointerException once injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    // A null instance is rejected before any provider is touched, so no provider is called
    // needlessly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, then the subclass fields in declaration order; if any get()
    // throws, the fields after it stay unassigned.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
  }

  /**
   * Same argument order as the constructor; since each provider has a distinct type parameter, a
   * misplaced argument fails to compile.
   */
  public static MembersInjector<MenuActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    return new MenuActivity_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mCurrenciesManagerProvider,
        mAccountManagerProvider,
        mAppSettingsManagerProvider,
        mNavigationItemsOrderManagerProvider,
        mMyCartManagerProvider,
        mSharedPreferencesProvider,
        mMarketingPopupConfigProvider);
  }
}
