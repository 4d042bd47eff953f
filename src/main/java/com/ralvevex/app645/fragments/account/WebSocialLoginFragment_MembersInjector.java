/*
 * Fills the injected fields of a WebSocialLoginFragment: the Fragment-level injector runs first,
 * then mAccountManager is taken from its provider on each call.
 */
package com.ralvevex.app645.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocialLoginFragment_MembersInjector implements MembersInjector<WebSocialLoginFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;

  public WebSocialLoginFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(WebSocialLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether fragments share one AccountManager depends on
    // the provider.
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<WebSocialLoginFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider) {
    return new WebSocialLoginFragment_MembersInjector(supertypeInjector, mAccountManagerProvider);
  }
}
