/*
 * Started service that keeps a SignalR hub connection to the chat server. Callers use tryConnect
 * and disconnect, which send intents whose actions onStartCommand dispatches on. Once the
 * connection reports Connected, an "addMessage" handler is attached. It drops message ids already
 * seen, posts a ChatMessageReceivedEvent on the default EventBus, and posts a notification.
 * onCreate injects the account and notification fields, which onStartCommand and the handler both
 * rely on.
 */
package com.ralvevex.app645.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.notifications.NotificationHandler;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app645.utils.Logger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends Service {

    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";

    public static final String TAG = ChatService.class.getName();

    @Inject
    AccountManager mAccountManager;
    @Inject
    NotificationHandler mNotificationHandler;

    /**
     * Ids already delivered by this service instance. Each connection's handler receives this same
     * set, so reconnecting does not deliver the same id again. A new service instance starts with
     * an empty set.
     */
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();
    private HubProxy mHubProxy;
    private HubConnection mHubConnection;

    private static class SignalRLogger implements microsoft.aspnet.signalr.client.Logger {
        @Override
        public void log(String message, LogLevel level) {
            // do nothing
        }
    }

    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {
        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage chatMessage) {
            Logger.v(TAG, "Receiving: " + chatMessage);
            // If id 7 arrives twice, the first call records it, posts the event and the
            // notification, and the second call does nothing.
            if (!mReceivedMessagesPool.contains(chatMessage.id())) {
                mReceivedMessagesPool.add(chatMessage.id());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }

    /**
     * startService delivers the intent to onStartCommand whether or not the service is already
     * running, so this works as a command.
     */
    public static void tryConnect(Context context) {
        Intent startIntent = new Intent(context, ChatService.class);
        startIntent.setAction(ACTION_TRY_CONNECT);
        context.startService(startIntent);
    }

    public static void disconnect(Context context) {
        Intent disconnectIntent = new Intent(context, ChatService.class);
        disconnectIntent.setAction(ACTION_DISCONNECT);
        context.startService(disconnectIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication app = (MainApplication) getApplication();
        app.getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand, intent " + intent);
        // With a null intent the method does nothing except return the default start mode.
        if (intent != null) {
            // Actions other than the two constants match no case and have no effect.
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Logger.v(TAG, "onStartCommand, ACTION_TRY_CONNECT");
                    // The hub takes the user from the token, so nothing connects without one.
                    if (!mAccountManager.isTokenExist()) {
                        break;
                    }
                    // A connection in any state other than Connected is torn down and rebuilt. A
                    // connected one is kept, so repeated tryConnect calls do not reconnect.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;
                case ACTION_DISCONNECT:
                    Logger.v(TAG, "onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    // This ends the service instance. A later tryConnect creates a new one, which
                    // runs injection again and starts with an empty message-id set.
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven through started intents.
        return null;
    }

    private void startSignalR() {
        // The Android platform component is loaded before each new HubConnection is built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        try {
            String serverUrl = Configuration.SERVER_CHAT_URL;
            Logger.v(TAG, "startSignalR, " + serverUrl);

            // The account token travels in the query string. The URL already ends in /signalr, so
            // no default path is appended. SignalRLogger discards all library log output.
            mHubConnection = new HubConnection(serverUrl, "bearer_token=" + mAccountManager.restoreToken(), false, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
            }
        });
        // The hub proxy is created before start, but its message handler is attached only from the
        // state callback below.
        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);
        ClientTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());

        mHubConnection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Logger.v(TAG, "State changed: " + newState.name());
                if (newState == ConnectionState.Connected) {
                    // The handler is registered each time the state becomes Connected, using the
                    // service's shared message-id set.
                    mHubProxy.on(METHOD_ADD_MESSAGE, new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool),
                            ChatMessage.class);
                }
            }
        });
        // State changes, including Connected, are reported through the callback registered above.
        mHubConnection.start(clientTransport);
    }
}
