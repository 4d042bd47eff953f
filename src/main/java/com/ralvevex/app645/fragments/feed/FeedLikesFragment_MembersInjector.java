/*
 * Fills FeedLikesFragment's two injected fields: create or the constructor stores the supertype
 * injector and one Provider per field, and injectMembers first lets the supertype injector handle
 * the Fragment part, then assigns the request manager and the image downloader from their
 * providers.
 */
package com.ralvevex.app645.fragments.feed;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedLikesFragment_MembersInjector implements MembersInjector<FeedLikesFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public FeedLikesFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(FeedLikesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on each injection, so whether two fragments share an instance depends on each
    // Provider's scope.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<FeedLikesFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new FeedLikesFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
