/*
 * Fills the injected fields of GalleryItemsFragment. The supertype injector runs first, then a
 * request manager and an image downloader are taken from their providers on each injectMembers
 * call. create is a static factory that does the same as the constructor.
 */
package com.ralvevex.app645.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryItemsFragment_MembersInjector implements MembersInjector<GalleryItemsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public GalleryItemsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider shows
    // up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(GalleryItemsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Fragment supertype's members are injected first, then this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether two fragments share one instance depends
    // on the provider.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<GalleryItemsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new GalleryItemsFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
