package com.ralvevex.app645.components.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  public RestModule_ProvidePicassoFactory(RestModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {    
    Picasso result = module.providePicasso(contextProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Picasso> create(RestModule module, Provider<Context> contextProvider) {  
    return new RestModule_ProvidePicassoFactory(module, contextProvider);
  }
}
