/*
 * Fills a MonthViewPagerFragment's injectable field: injectMembers first runs the Fragment
 * supertype injector, then assigns mRequestManager from its provider, and the static create
 * factory builds the injector from the same two arguments.
 */
package com.ralvevex.app645.fragments.booking.calendar;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonthViewPagerFragment_MembersInjector implements MembersInjector<MonthViewPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public MonthViewPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector, Provider<RequestManager> mRequestManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(MonthViewPagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's field, and mRequestManager is set by
    // direct field access, so that field cannot be private.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<MonthViewPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new MonthViewPagerFragment_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
