/*
 * Numeric push types read from the incoming bundle's type field. NotificationHandler sends
 * NEW_CHAT_MESSAGE down the chat path and uses any other value as the id of a plain notification,
 * so pushes of one type replace each other.
 */
package com.ralvevex.app645.components.notifications;

public final class NotificationIds {

    public static final int NEW_CHAT_MESSAGE = 11;

    // FEED
    public static final int NEW_FEED_BY_ADMIN_OR_SUPER = 7;

    // BOOKING
    public static final int NEW_BOOKING_BY_ADMIN = 8;
    public static final int REMINDER_FOR_BOOKING = 4;
    public static final int CANCEL_BOOKING = 5;
    public static final int COMPLETED_BOOKING = 6;

    // SHOP
    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0;
    public static final int CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1;
    public static final int CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2;
    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED = 3;
}
