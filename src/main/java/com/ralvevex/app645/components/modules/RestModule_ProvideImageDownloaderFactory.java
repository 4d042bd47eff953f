/*
 * Dagger factory that hands out ImageDownloader instances by calling
 * RestModule.provideImageDownloader with a Picasso taken from its provider.
 */
package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.components.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(RestModule module, Provider<Picasso> picassoProvider) {  
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {    
    // get() caches nothing itself: each call fetches Picasso from the provider and runs the module
    // method again.
    ImageDownloader result = module.provideImageDownloader(picassoProvider.get());
    // A null from the module fails here with an exception instead of being injected.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ImageDownloader> create(RestModule module, Provider<Picasso> picassoProvider) {  
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }
}
