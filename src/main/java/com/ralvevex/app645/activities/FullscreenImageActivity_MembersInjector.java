package com.ralvevex.app645.activities;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app645.components.network.ImageDownloader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FullscreenImageActivity's mImageDownloader, which must stay accessible from this package.
 */
public final class FullscreenImageActivity_MembersInjector
    implements MembersInjector<FullscreenImageActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FullscreenImageActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FullscreenImageActivity instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A get() runs for each injection; sharing depends on the provider.
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FullscreenImageActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new FullscreenImageActivity_MembersInjector(
        supertypeInjector, mImageDownloaderProvider);
  }
}
