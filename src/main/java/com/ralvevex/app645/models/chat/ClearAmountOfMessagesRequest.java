/*
 * Builds the Gson-serialized request naming the one conversation whose unread-message count is to
 * be cleared; forConversation is the only way to create it, and the id cannot change afterwards.
 */
package com.ralvevex.app645.models.chat;

import com.google.gson.annotations.SerializedName;

public final class ClearAmountOfMessagesRequest {

    @SerializedName("conversationId")
    private final String mConversationId;

    private ClearAmountOfMessagesRequest(String conversationId) {
        this.mConversationId = conversationId;
    }

    public static ClearAmountOfMessagesRequest forConversation(String conversationId) {
        return new ClearAmountOfMessagesRequest(conversationId);
    }

    public String conversationId() {
        return mConversationId;
    }

}
