package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.AppSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsManagerModule_ProvideAppSettingsManagerFactory implements Factory<AppSettingsManager> {
  private final AppSettingsManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppSettingsManagerModule_ProvideAppSettingsManagerFactory(AppSettingsManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppSettingsManager get() {    
    AppSettingsManager result = module.provideAppSettingsManager(sharedPreferencesProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AppSettingsManager> create(AppSettingsManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new AppSettingsManagerModule_ProvideAppSettingsManagerFactory(module, sharedPreferencesProvider);
  }
}
