/*
 * Injects a ChatHistoryFragment's four dependency fields: the request manager, image downloader,
 * navigation-items order manager and notification handler. The constructor stores the Fragment
 * supertype injector and one Provider per field. injectMembers rejects a null instance, delegates
 * to the supertype injector, then pulls a value from each provider and writes it straight into the
 * matching field. The static create method takes the same arguments as the constructor and returns
 * a new injector.
 */
package com.ralvevex.app645.fragments.chat;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.notifications.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatHistoryFragment_MembersInjector implements MembersInjector<ChatHistoryFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public ChatHistoryFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    // Each assert checks one argument only when assertions are enabled; with them off, a null
    // provider is stored and fails at its first get call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mNavigationItemsOrderManagerProvider != null;
    this.mNavigationItemsOrderManagerProvider = mNavigationItemsOrderManagerProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(ChatHistoryFragment instance) {
    // A null target is rejected up front with an explicit message, before the supertype injector
    // or any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The get calls run on every injection, in this order; if one provider throws, the fields
    // after it are not assigned by this call.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mNavigationItemsOrderManager = mNavigationItemsOrderManagerProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<ChatHistoryFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NavigationItemsOrderManager> mNavigationItemsOrderManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new ChatHistoryFragment_MembersInjector(supertypeInjector, mRequestManagerProvider, mImageDownloaderProvider, mNavigationItemsOrderManagerProvider, mNotificationHandlerProvider);
  }
}
