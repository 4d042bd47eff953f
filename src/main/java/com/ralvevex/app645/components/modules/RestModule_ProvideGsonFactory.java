package com.ralvevex.app645.components.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class RestModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGsonFactory(RestModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {    
    Gson result = module.provideGson();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Gson> create(RestModule module) {  
    return new RestModule_ProvideGsonFactory(module);
  }
}
