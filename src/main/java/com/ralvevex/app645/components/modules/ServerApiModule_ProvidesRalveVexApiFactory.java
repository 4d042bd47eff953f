package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.components.network.RalveVexApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRalveVexApiFactory implements Factory<RalveVexApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRalveVexApiFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RalveVexApi get() {    
    RalveVexApi result = module.providesRalveVexApi(retrofitProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<RalveVexApi> create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesRalveVexApiFactory(module, retrofitProvider);
  }
}
