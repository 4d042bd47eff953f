package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.stats.MarketingPopupConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfigFactory(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MarketingPopupConfig get() {    
    MarketingPopupConfig result = module.provideSharePopupConfig(sharedPreferencesProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<MarketingPopupConfig> create(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new MarketingPopupConfigModule_ProvideSharePopupConfigFactory(module, sharedPreferencesProvider);
  }
}
