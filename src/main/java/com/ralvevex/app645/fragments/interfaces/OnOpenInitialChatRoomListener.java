/*
 * Callback taking a User rather than a ChatConversation to open a room.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.account.User;

public interface OnOpenInitialChatRoomListener {

    void onOpenInitialChatRoom(User user);
}
