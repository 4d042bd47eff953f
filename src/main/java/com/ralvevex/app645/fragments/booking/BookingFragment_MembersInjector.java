/*
 * Sets BookingFragment's injected field: injectMembers first runs the injector for the Fragment
 * supertype, then assigns mNavigationItemsOrderManager from its provider. create is a static
 * factory that calls the constructor.
 */
package com.ralvevex.app645.fragments.booking;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.NavigationItemsOrderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingFragment_MembersInjector implements MembersInjector<BookingFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  public BookingFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(BookingFragment instance) {
    // A null target is rejected before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  public static MembersInjector<BookingFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    return new BookingFragment_MembersInjector(supertypeInjector, mNavigationItemsOrderManagerProvider);
  }
}
