/*
 * Fills the injectable fields of BookingSummaryFragment for Dagger. The constructor, reached
 * through create, stores the Fragment supertype injector and one provider each for the request
 * manager, account manager and image downloader. injectMembers rejects a null instance and runs
 * the supertype injector first. It then sets each of the three fields from its provider's get
 * result.
 */
package com.ralvevex.app645.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingSummaryFragment_MembersInjector implements MembersInjector<BookingSummaryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public BookingSummaryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored as
    // it is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(BookingSummaryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Members of the Fragment supertype are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider anew, so whether a field gets a shared or a new instance depends
    // on that provider's binding.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<BookingSummaryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new BookingSummaryFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mAccountManagerProvider, mImageDownloaderProvider);
  }
}
