package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.models.tools.CurrenciesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManagerFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManagerFactory(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {    
    CurrenciesManager result = module.provideCurrenciesManager(sharedPreferencesProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<CurrenciesManager> create(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new CurrenciesModule_ProvideCurrenciesManagerFactory(module, sharedPreferencesProvider);
  }
}
