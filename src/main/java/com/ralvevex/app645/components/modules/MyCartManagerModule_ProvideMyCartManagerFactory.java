package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.models.tools.MyCartManager;

import dagger.internal.Factory;

public final class MyCartManagerModule_ProvideMyCartManagerFactory implements Factory<MyCartManager> {
  private final MyCartManagerModule module;

  public MyCartManagerModule_ProvideMyCartManagerFactory(MyCartManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MyCartManager get() {    
    MyCartManager result = module.provideMyCartManager();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<MyCartManager> create(MyCartManagerModule module) {  
    return new MyCartManagerModule_ProvideMyCartManagerFactory(module);
  }
}
