/*
 * Dagger members injector for SplashActivity. It holds one Provider for each injected field, plus
 * the injector for BaseActivity, and fills the fields of an activity that already exists.
 * Instances come from create, which passes all eight arguments straight to the constructor. Each
 * injectMembers call first lets the BaseActivity injector fill the inherited fields. It then calls
 * get on each provider for the seven fields SplashActivity declares itself. Whether two activities
 * end up sharing an object therefore depends on each provider, not on this class.
 */
package com.ralvevex.app645.activities;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.DeliveryProvidersManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.ShopScheduleStorage;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  /**
   * Fills the fields SplashActivity inherits from BaseActivity; injectMembers calls it before
   * setting the class's own fields.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;
  private final Provider<ShopScheduleStorage> mShopScheduleStorageProvider;
  private final Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider,
      Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {
    // These asserts reject null arguments only when Java assertions are enabled at run time;
    // otherwise a null provider is stored and throws a NullPointerException later, when
    // injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    assert mShopScheduleStorageProvider != null;
    this.mShopScheduleStorageProvider = mShopScheduleStorageProvider;
    assert mDeliveryProvidersManagerProvider != null;
    this.mDeliveryProvidersManagerProvider = mDeliveryProvidersManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity is rejected up front with a NullPointerException, before the supertype
    // injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first so BaseActivity's injected state is in place before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    instance.mShopScheduleStorage = mShopScheduleStorageProvider.get();
    instance.mDeliveryProvidersManager = mDeliveryProvidersManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
  }

  /**
   * Static factory that returns the injector typed as MembersInjector<SplashActivity>, so callers
   * depend only on the Dagger interface.
   */
  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<ShopScheduleStorage> mShopScheduleStorageProvider,
      Provider<DeliveryProvidersManager> mDeliveryProvidersManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider) {  
      return new SplashActivity_MembersInjector(supertypeInjector, mRequestManagerProvider, mNavigationItemsOrderManagerProvider, mShopScheduleStorageProvider, mDeliveryProvidersManagerProvider, mCurrenciesManagerProvider, mAppBrandManagerProvider, mAppSettingsManagerProvider);
  }
}
