/*
 * Extra key under which a chat message rides on outgoing Intents.
 */
package com.ralvevex.app645.components.notifications;

public final class NotificationExtras {

    public static final String CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA";
}
