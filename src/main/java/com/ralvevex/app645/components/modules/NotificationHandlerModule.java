/*
 * Provides one NotificationHandler per component, built from the Context, the single
 * AppBrandManager and the Gson instance bound elsewhere in the graph.
 */
package com.ralvevex.app645.components.modules;

import android.content.Context;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.notifications.NotificationHandler;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NotificationHandlerModule {

    @Provides
    @Singleton
    NotificationHandler provideNotificationHandler(Context context, AppBrandManager brandManager, Gson gson) {
        return new NotificationHandler(context, brandManager, gson);
    }

}
