/*
 * Fills the injected fields of UserAccountFragment from dependency providers. The static create
 * method and the constructor take a supertype injector plus one provider per field and keep them
 * in final fields. injectMembers rejects a null instance, runs the Fragment supertype injection,
 * then calls get on each provider once and assigns the result. The injector stores no per-instance
 * state, so one injector can fill many fragment instances.
 */
package com.ralvevex.app645.fragments.account;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.models.tools.CurrenciesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unchanged after construction, so every injectMembers call uses the same providers.
 */
public final class UserAccountFragment_MembersInjector implements MembersInjector<UserAccountFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;

  public UserAccountFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    // These checks apply only with assertions enabled; without them a null provider is kept and
    // fails when injectMembers calls get.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
  }

  @Override
  public void injectMembers(UserAccountFragment instance) {
    // The null check runs before the supertype injector, so a null reference gets no partial
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get call happens once per injected instance; whether it returns a shared object depends
    // on the provider.
    supertypeInjector.injectMembers(instance);
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
  }

  /**
   * Equivalent to calling the constructor with the same arguments in the same order.
   */
  public static MembersInjector<UserAccountFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider) {
    return new UserAccountFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mAccountManagerProvider,
        mCurrenciesManagerProvider,
        mNavigationItemsOrderManagerProvider);
  }
}
