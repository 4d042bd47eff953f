/*
 * Fills UserProfileFragment's two injectable fields, mRequestManager and mImageDownloader, from
 * providers stored at construction, after the Fragment-level injector has run; create just wraps
 * the constructor.
 */
package com.ralvevex.app645.fragments.profile;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public UserProfileFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // The asserts only check for null providers when assertions are enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    // A null target fails before the superclass injector runs, so no field is partly assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A direct field write requires these fields in UserProfileFragment to be non-private and in
    // this package.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<UserProfileFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new UserProfileFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
