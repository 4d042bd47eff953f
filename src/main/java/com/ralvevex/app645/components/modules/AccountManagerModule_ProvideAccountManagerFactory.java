package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AccountManagerModule_ProvideAccountManagerFactory(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AccountManager get() {    
    AccountManager result = module.provideAccountManager(sharedPreferencesProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AccountManager> create(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new AccountManagerModule_ProvideAccountManagerFactory(module, sharedPreferencesProvider);
  }
}
