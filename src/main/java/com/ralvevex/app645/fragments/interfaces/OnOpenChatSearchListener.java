/*
 * Callback passing a list of ChatConversation objects to the implementer for searching.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.chat.ChatConversation;

import java.util.List;

public interface OnOpenChatSearchListener {

    void onOpenChatSearch(List<ChatConversation> conversations);
}
