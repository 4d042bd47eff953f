/*
 * Fills the two injected fields of SignInFragment. create and the constructor keep a supertype
 * injector and one provider per field. injectMembers rejects a null instance, runs the Fragment
 * supertype injection, then asks each provider for a value and assigns it to the matching field.
 */
package com.ralvevex.app645.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public SignInFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at its first get call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // Rejects null before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, then this class's fields, each taken from its provider at the
    // time of the call.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<SignInFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new SignInFragment_MembersInjector(
        supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
  }
}
