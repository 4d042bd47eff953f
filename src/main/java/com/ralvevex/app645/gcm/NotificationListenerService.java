/*
 * Receives push messages and passes each message's data bundle to an injected NotificationHandler
 * after logging it. Injection runs in onCreate, so the handler is set before any message callback
 * arrives.
 */
package com.ralvevex.app645.gcm;

import android.os.Bundle;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.components.notifications.NotificationHandler;
import com.ralvevex.app645.utils.Logger;
import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

public class NotificationListenerService extends GcmListenerService {

    private static final String TAG = NotificationListenerService.class.getSimpleName();

    @Inject
    NotificationHandler mNotificationHandler;

    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logger.v(TAG, "onMessageReceived");
        Logger.dumpBundle(TAG, data);
        Logger.v(TAG, "From: " + from);
        // The bundle is handed on unchanged; the sender id is only logged.
        mNotificationHandler.post(data);
    }
}
