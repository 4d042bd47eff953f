/*
 * Fills ChatService's injected fields. It first runs the injector for the Service supertype, then
 * assigns each field from its provider's get(). The three collaborators are fixed at construction,
 * and create is a static factory for the same object.
 */
package com.ralvevex.app645.service;

import android.app.Service;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.notifications.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
    private final MembersInjector<Service> supertypeInjector;
    private final Provider<AccountManager> mAccountManagerProvider;
    private final Provider<NotificationHandler> mNotificationHandlerProvider;

    public ChatService_MembersInjector(
            MembersInjector<Service> supertypeInjector,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null argument is
        // stored without complaint.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mAccountManagerProvider != null;
        this.mAccountManagerProvider = mAccountManagerProvider;
        assert mNotificationHandlerProvider != null;
        this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    }

    @Override
    public void injectMembers(ChatService instance) {
        // A null instance fails here, before any provider or the supertype injector is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected before this class's own fields.
        supertypeInjector.injectMembers(instance);
        // The providers are asked again on each call, so whether injections share one object
        // depends on how each provider is scoped.
        instance.mAccountManager = mAccountManagerProvider.get();
        instance.mNotificationHandler = mNotificationHandlerProvider.get();
    }

    public static MembersInjector<ChatService> create(
            MembersInjector<Service> supertypeInjector,
            Provider<AccountManager> mAccountManagerProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {
        return new ChatService_MembersInjector(supertypeInjector, mAccountManagerProvider, mNotificationHandlerProvider);
    }
}
