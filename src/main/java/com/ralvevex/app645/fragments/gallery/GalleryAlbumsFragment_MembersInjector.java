/*
 * Fills the injected fields of a GalleryAlbumsFragment. injectMembers first runs the injector for
 * the Fragment supertype. It then sets the request manager, image downloader and navigation order
 * manager from their providers. create is the static factory that builds the injector from the
 * same four arguments.
 */
package com.ralvevex.app645.fragments.gallery;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryAlbumsFragment_MembersInjector implements MembersInjector<GalleryAlbumsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<NavigationItemsOrderManager>
      mNavigationItemsOrderManagerProvider;

  public GalleryAlbumsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored, and the failure comes later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(GalleryAlbumsFragment instance) {
    // A null target fails at once with a clear message, rather than inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, so the base injections are in place before this class's own.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, so whether fragments share an instance depends on the
    // provider's scope.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  public static MembersInjector<GalleryAlbumsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    return new GalleryAlbumsFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mNavigationItemsOrderManagerProvider);
  }
}
