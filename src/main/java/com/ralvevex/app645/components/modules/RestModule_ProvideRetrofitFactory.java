package com.ralvevex.app645.components.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RestModule_ProvideRetrofitFactory(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {    
    Retrofit result = module.provideRetrofit(gsonProvider.get(), httpClientProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Retrofit> create(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {  
    return new RestModule_ProvideRetrofitFactory(module, gsonProvider, httpClientProvider);
  }
}
