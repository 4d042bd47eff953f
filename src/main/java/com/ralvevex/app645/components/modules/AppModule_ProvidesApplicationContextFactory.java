package com.ralvevex.app645.components.modules;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContextFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {    
    Context result = module.providesApplicationContext();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Context> create(AppModule module) {  
    return new AppModule_ProvidesApplicationContextFactory(module);
  }
}
