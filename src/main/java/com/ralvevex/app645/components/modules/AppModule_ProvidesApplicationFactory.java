package com.ralvevex.app645.components.modules;

import android.app.Application;

import dagger.internal.Factory;

public final class AppModule_ProvidesApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {    
    Application result = module.providesApplication();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Application> create(AppModule module) {  
    return new AppModule_ProvidesApplicationFactory(module);
  }
}
