/*
 * Fills BookingServiceFragment's injected field for Dagger. injectMembers first runs the injector
 * for the Fragment supertype, then takes a RequestManager from the provider, with one get call per
 * injection. create is a static factory that wraps the constructor.
 */
package com.ralvevex.app645.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingServiceFragment_MembersInjector implements MembersInjector<BookingServiceFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public BookingServiceFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null argument goes
    // unnoticed until injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(BookingServiceFragment instance) {
    // A null instance is rejected before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<BookingServiceFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new BookingServiceFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider);
  }
}
