/*
 * Dagger factory that builds a DeliveryProvidersManager by pulling Gson and SharedPreferences from
 * their providers and passing them to the module method.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.DeliveryProvidersManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory implements Factory<DeliveryProvidersManager> {
  private final DeliveryProviderManagerModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * The null checks are Java asserts, so they run only when assertions are enabled. Otherwise a
   * null is stored here and fails later in get.
   */
  public DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory(DeliveryProviderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeliveryProvidersManager get() {  
    // Nothing is cached here: each get calls the module again and returns a new manager with its
    // own empty cache.
    DeliveryProvidersManager provided = module.provideDeliveryProvidersManager(gsonProvider.get(), preferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<DeliveryProvidersManager> create(DeliveryProviderManagerModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {  
    return new DeliveryProviderManagerModule_ProvideDeliveryProvidersManagerFactory(module, gsonProvider, preferencesProvider);
  }
}
