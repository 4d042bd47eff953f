/*
 * Builds a NavigationItemsOrderManager by taking Gson and SharedPreferences from their providers
 * and handing them to the module method.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory implements Factory<NavigationItemsOrderManager> {
  private final NavigationItemsOrderManagerModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The arguments are checked with assert, which does nothing unless assertions are enabled, so a
   * null provider would only surface when get runs.
   */
  public NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory(NavigationItemsOrderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NavigationItemsOrderManager get() {  
    // Each get builds a new manager whose cache starts unloaded; this factory keeps no instance
    // between calls.
    NavigationItemsOrderManager provided = module.provideNavigationItemsOrderManager(gsonProvider.get(), preferencesProvider.get());
    // A null from the module is reported here instead of being handed to an injection point.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NavigationItemsOrderManager> create(NavigationItemsOrderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {  
    return new NavigationItemsOrderManagerModule_ProvideNavigationItemsOrderManagerFactory(module, gsonProvider, preferencesProvider);
  }
}
