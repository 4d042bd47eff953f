package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.components.network.RalveVexApi;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;

  private final Provider<RalveVexApi> ralveVexApiProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(RequestManagerModule module, Provider<RalveVexApi> ralveVexApiProvider) {  
    assert module != null;
    this.module = module;
    assert ralveVexApiProvider != null;
    this.ralveVexApiProvider = ralveVexApiProvider;
  }

  @Override
  public RequestManager get() {    
    RequestManager result = module.providesRequestManager(ralveVexApiProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<RequestManager> create(RequestManagerModule module, Provider<RalveVexApi> ralveVexApiProvider) {  
    return new RequestManagerModule_ProvidesRequestManagerFactory(module, ralveVexApiProvider);
  }
}
