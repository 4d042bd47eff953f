/*
 * Immutable Event that carries one ChatMessage, set once in the constructor and read back through
 * chatMessage(); a null message is kept as given.
 */
package com.ralvevex.app645.models.event.bus.signalr;

import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.event.bus.Event;

public final class ChatMessageReceivedEvent implements Event {

    private final ChatMessage mChatMessage;

    public ChatMessageReceivedEvent(ChatMessage message) {
        mChatMessage = message;
    }

    public ChatMessage chatMessage() {
        return mChatMessage;
    }
}
