/*
 * Dagger factory that builds an OkHttpClient through RestModule.provideOkHttpClient, taking an
 * AccountManager and a Cache from their providers on each get().
 */
package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.components.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {  
    // These asserts reject null arguments only when Java assertions are enabled; otherwise
    // construction goes ahead.
    assert module != null;
    this.module = module;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {    
    // Dependencies are fetched in parameter order, AccountManager then Cache. The module builds a
    // new client on every get(), and this class keeps no result.
    OkHttpClient result = module.provideOkHttpClient(accountManagerProvider.get(), cacheProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<OkHttpClient> create(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {  
    return new RestModule_ProvideOkHttpClientFactory(module, accountManagerProvider, cacheProvider);
  }
}
