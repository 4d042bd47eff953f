package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.ShopScheduleStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopScheduleStorageModule_ProvideShopScheduleStorageFactory implements Factory<ShopScheduleStorage> {
  private final ShopScheduleStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ShopScheduleStorageModule_ProvideShopScheduleStorageFactory(ShopScheduleStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ShopScheduleStorage get() {    
    ShopScheduleStorage result = module.provideShopScheduleStorage(sharedPreferencesProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ShopScheduleStorage> create(ShopScheduleStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new ShopScheduleStorageModule_ProvideShopScheduleStorageFactory(module, sharedPreferencesProvider);
  }
}
