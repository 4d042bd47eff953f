/*
 * Fills the fragment's three injected fields through Dagger. injectMembers runs the Fragment
 * supertype injector first, then assigns a value from each Provider to the matching
 * package-private field. The fragment asks for injection in onActivityCreated, so the fields stay
 * null until then.
 */
package com.ralvevex.app645.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryItemPagerFragment_MembersInjector implements MembersInjector<GalleryItemPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;

  public GalleryItemPagerFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider, Provider<AppBrandManager> mAppBrandManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
    // These asserts run only when Java assertions are enabled; without them a null provider is
    // accepted here and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(GalleryItemPagerFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Whether get returns a new or a shared instance depends on how each provider is scoped.
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<GalleryItemPagerFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<ImageDownloader> mImageDownloaderProvider, Provider<AppBrandManager> mAppBrandManagerProvider, Provider<RequestManager> mRequestManagerProvider) {  
      return new GalleryItemPagerFragment_MembersInjector(supertypeInjector, mImageDownloaderProvider, mAppBrandManagerProvider, mRequestManagerProvider);
  }
}
