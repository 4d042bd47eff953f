/*
 * Fills the fragment's injected RequestManager field, after first running the injector for the
 * Fragment supertype. create is a static factory that builds the same injector from the two
 * inputs.
 */
package com.ralvevex.app645.fragments.booking.calendar;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HourPickerFragment_MembersInjector implements MembersInjector<HourPickerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public HourPickerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(HourPickerFragment instance) {
    // A null instance is rejected before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked for a RequestManager on every injection, so the result depends on its
    // scope.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<HourPickerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new HourPickerFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
