/*
 * Dagger member injector for NotificationListenerService: injectMembers first runs the supertype
 * injector for the messaging base class, then sets the handler field from its provider. create is
 * the static factory that builds one from both collaborators.
 */
package com.ralvevex.app645.gcm;

import com.ralvevex.app645.components.notifications.NotificationHandler;
import com.google.android.gms.gcm.GcmListenerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListenerService_MembersInjector implements MembersInjector<NotificationListenerService> {
  private final MembersInjector<GcmListenerService> supertypeInjector;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public NotificationListenerService_MembersInjector(MembersInjector<GcmListenerService> supertypeInjector, Provider<NotificationHandler> mNotificationHandlerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(NotificationListenerService instance) {
    // A null target fails fast with NullPointerException instead of silently injecting nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection call; the direct assignment works because the field
    // is package-private in the same package.
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<NotificationListenerService> create(MembersInjector<GcmListenerService> supertypeInjector, Provider<NotificationHandler> mNotificationHandlerProvider) {  
      return new NotificationListenerService_MembersInjector(supertypeInjector, mNotificationHandlerProvider);
  }
}
