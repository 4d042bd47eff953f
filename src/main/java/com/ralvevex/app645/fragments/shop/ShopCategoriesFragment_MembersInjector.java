/*
 * Fills the four injected service fields of a ShopCategoriesFragment: the request manager, image
 * downloader, brand manager and navigation order manager. The constructor, or create, keeps a
 * Fragment-level injector and one provider per field. injectMembers runs the Fragment-level
 * injector first and then assigns each field from its provider. The same injector object can serve
 * any number of fragments, because it keeps no per-fragment state.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopCategoriesFragment_MembersInjector implements MembersInjector<ShopCategoriesFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  public ShopCategoriesFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    // Each provider is checked with assert, which does nothing unless JVM assertions are enabled.
    // In that case a null provider only shows up as a failure inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(ShopCategoriesFragment instance) {
    // A null fragment fails with a NullPointerException before any injection or provider call
    // takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited Fragment members are filled before this class's own fields, so the fields are set
    // in a fixed order: supertype first, then the four providers.
    supertypeInjector.injectMembers(instance);
    // The providers are queried anew on each injection. Two fragments injected by this object
    // share a service only if that provider returns the same instance each time.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  /**
   * This takes the same arguments as the constructor, in the same order. That order differs from
   * the ProductListFragment injector, so the arguments must be passed by position here.
   */
  public static MembersInjector<ShopCategoriesFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    return new ShopCategoriesFragment_MembersInjector(supertypeInjector, mRequestManagerProvider,
        mImageDownloaderProvider, mAppBrandManagerProvider, mNavigationItemsOrderManagerProvider);
  }
}
