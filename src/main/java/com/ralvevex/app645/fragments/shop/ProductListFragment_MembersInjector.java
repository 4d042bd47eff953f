/*
 * Fills the four injected service fields of a ProductListFragment from their providers. The
 * constructor, or the static create method that calls it, stores a Fragment-level injector and the
 * four providers. injectMembers then first lets the Fragment-level injector handle the inherited
 * members, and afterwards asks each provider for a value and assigns it to the matching field.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.models.tools.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListFragment_MembersInjector implements MembersInjector<ProductListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;

  public ProductListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    // These assert checks run only when JVM assertions are enabled. Without them a null provider
    // is stored and fails only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
  }

  @Override
  public void injectMembers(ProductListFragment instance) {
    // A null fragment is rejected before any provider is asked for a value, so no provider is
    // called for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype members are injected first so the fragment's inherited state is ready before
    // its own fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks every provider again. Whether the fragment gets a shared instance or a new
    // one depends on how that provider is bound.
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
  }

  public static MembersInjector<ProductListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider) {
    return new ProductListFragment_MembersInjector(supertypeInjector, mAppBrandManagerProvider,
        mRequestManagerProvider, mImageDownloaderProvider, mMyCartManagerProvider);
  }
}
