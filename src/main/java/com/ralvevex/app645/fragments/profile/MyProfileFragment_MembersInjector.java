/*
 * Fills a MyProfileFragment's four injectable fields from providers, after the Fragment-level
 * injector has handled the superclass. The constructor and the static create factory only store
 * the providers. Nothing is fetched until injectMembers runs, which calls get on each provider
 * once per injection, in the order request manager, image downloader, settings, navigation order.
 */
package com.ralvevex.app645.fragments.profile;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppSettingsManager> mAppSettingsManagerProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  public MyProfileFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled;
    // otherwise a null is stored and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppSettingsManagerProvider != null;
    this.mAppSettingsManagerProvider = mAppSettingsManagerProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(MyProfileFragment instance) {
    // A null instance is rejected before any provider is touched, so nothing is half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go in first, so any Fragment-level fields are set before this class's
    // own.
    supertypeInjector.injectMembers(instance);
    // Values are written straight into the fragment's fields, so MyProfileFragment must keep these
    // fields non-private and in this package.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppSettingsManager = mAppSettingsManagerProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  public static MembersInjector<MyProfileFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AppSettingsManager> mAppSettingsManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    return new MyProfileFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mAppSettingsManagerProvider, mNavigationItemsOrderManagerProvider);
  }
}
