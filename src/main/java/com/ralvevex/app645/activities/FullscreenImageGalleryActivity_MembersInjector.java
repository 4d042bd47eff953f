/*
 * Dagger members injector for the gallery activity. injectMembers rejects a null instance with a
 * NullPointerException, runs the BaseActivity injector first, then assigns mImageDownloader from
 * its provider.
 */
package com.ralvevex.app645.activities;

import com.ralvevex.app645.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenImageGalleryActivity_MembersInjector
    implements MembersInjector<FullscreenImageGalleryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenImageGalleryActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored as
    // given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenImageGalleryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  /**
   * Static factory that calls the constructor with the same two arguments.
   */
  public static MembersInjector<FullscreenImageGalleryActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new FullscreenImageGalleryActivity_MembersInjector(
        supertypeInjector, mImageDownloaderProvider);
  }
}
