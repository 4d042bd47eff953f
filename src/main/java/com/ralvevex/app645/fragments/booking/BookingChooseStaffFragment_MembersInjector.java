/*
 * Fills the fragment's three injected fields from providers, after first running the injector for
 * its Fragment supertype. Providers are stored at construction, and each injectMembers call asks
 * them for values again, so whether instances are shared depends on the providers' own scopes.
 * create is a static factory taking the same arguments as the constructor.
 */
package com.ralvevex.app645.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingChooseStaffFragment_MembersInjector
    implements MembersInjector<BookingChooseStaffFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AppBrandManager> mAppBrandManagerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;

  public BookingChooseStaffFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    // Java asserts only run when assertions are enabled. With them off, a null argument is stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppBrandManagerProvider != null;
    this.mAppBrandManagerProvider = mAppBrandManagerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
  }

  @Override
  public void injectMembers(BookingChooseStaffFragment instance) {
    // Rejects a null fragment up front with a descriptive exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so this fragment's own fields are set after any inherited
    // ones.
    supertypeInjector.injectMembers(instance);
    instance.mAppBrandManager = mAppBrandManagerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static MembersInjector<BookingChooseStaffFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AppBrandManager> mAppBrandManagerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    return new BookingChooseStaffFragment_MembersInjector(supertypeInjector, mAppBrandManagerProvider, mRequestManagerProvider, mImageDownloaderProvider);
  }
}
