/*
 * Callback passing one ChatConversation, unlike the User-based initial-room callback beside it.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.chat.ChatConversation;

public interface OnOpenExistedChatRoomListener {

    void onOpenExistedChatRoom(ChatConversation conversation);
}
