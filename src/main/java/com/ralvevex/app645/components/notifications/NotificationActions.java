/*
 * Action strings that mark an Intent as a chat notification being opened or dismissed.
 */
package com.ralvevex.app645.components.notifications;

public final class NotificationActions {

    public static final String ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED";
    public static final String ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED";
}
