/*
 * Fills a ForgetPasswordFragment's request-manager field. It first runs the Fragment supertype
 * injector, then takes one value from the stored provider.
 */
package com.ralvevex.app645.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordFragment_MembersInjector
    implements MembersInjector<ForgetPasswordFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public ForgetPasswordFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // These checks run only with Java assertions enabled. Otherwise a null argument is stored and
    // fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(ForgetPasswordFragment instance) {
    // A null fragment is rejected before the supertype injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh get() happens on every injection, so re-injecting replaces the field.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  /**
   * Thin factory that forwards both arguments unchanged to the constructor.
   */
  public static MembersInjector<ForgetPasswordFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new ForgetPasswordFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider);
  }
}
