/*
 * Wraps the list under the messages key of a chat messages response; the list stays null if that
 * key is absent.
 */
package com.ralvevex.app645.models.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChatMessagesResponse {

    @SerializedName("messages")
    private List<ChatMessage> mMessages;

    public List<ChatMessage> messages() {
        return mMessages;
    }

    public void setMessages(List<ChatMessage> messages) {
        mMessages = messages;
    }
}
