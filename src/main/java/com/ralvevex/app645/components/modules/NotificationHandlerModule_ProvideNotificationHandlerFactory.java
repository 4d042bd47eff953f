package com.ralvevex.app645.components.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.notifications.NotificationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppBrandManager> brandManagerProvider;

  private final Provider<Gson> gsonProvider;

  public NotificationHandlerModule_ProvideNotificationHandlerFactory(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AppBrandManager> brandManagerProvider, Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert brandManagerProvider != null;
    this.brandManagerProvider = brandManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NotificationHandler get() {    
    NotificationHandler result = module.provideNotificationHandler(contextProvider.get(), brandManagerProvider.get(), gsonProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<NotificationHandler> create(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AppBrandManager> brandManagerProvider, Provider<Gson> gsonProvider) {  
    return new NotificationHandlerModule_ProvideNotificationHandlerFactory(module, contextProvider, brandManagerProvider, gsonProvider);
  }
}
