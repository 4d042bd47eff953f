/*
 * Fills the chat room fragment's injected fields from providers. injectMembers first runs the
 * supertype injector on the instance, then calls get on each provider and assigns the result to
 * the request manager, image downloader and notification handler fields. The constructor only
 * stores the four collaborators, and create is a static factory with the same arguments.
 */
package com.ralvevex.app645.fragments.chat;

import android.support.v4.app.Fragment;

import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.notifications.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatRoomFragment_MembersInjector implements MembersInjector<ChatRoomFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public ChatRoomFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(ChatRoomFragment instance) {
    // Rejects a null instance before any provider is called, so no provider work happens for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the field assignments, so anything the supertype injector sets is in place
    // first.
    supertypeInjector.injectMembers(instance);
    // Each provider is asked at injection time, so every injection call reads the provider's value
    // at that moment.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<ChatRoomFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new ChatRoomFragment_MembersInjector(
        supertypeInjector,
        mRequestManagerProvider,
        mImageDownloaderProvider,
        mNotificationHandlerProvider);
  }
}
