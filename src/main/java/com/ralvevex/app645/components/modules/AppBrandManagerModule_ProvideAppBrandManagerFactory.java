package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.AppBrandManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppBrandManagerModule_ProvideAppBrandManagerFactory implements Factory<AppBrandManager> {
  private final AppBrandManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppBrandManagerModule_ProvideAppBrandManagerFactory(AppBrandManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppBrandManager get() {    
    AppBrandManager result = module.provideAppBrandManager(sharedPreferencesProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AppBrandManager> create(AppBrandManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new AppBrandManagerModule_ProvideAppBrandManagerFactory(module, sharedPreferencesProvider);
  }
}
