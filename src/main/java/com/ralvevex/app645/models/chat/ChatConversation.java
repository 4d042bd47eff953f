/*
 * Holds one chat conversation as Gson maps it from JSON: its id, unread count, type, last message
 * and members. fromMessage builds a conversation locally from a single incoming message.
 * getUserConversationMap indexes one-to-one client conversations by their only member's id, so a
 * caller can find the conversation for a given user.
 */
package com.ralvevex.app645.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatConversation implements Serializable {

    /**
     * Each type is written and read as the string of its number through SerializedName; the int
     * value is private, so only the enclosing class can read it.
     */
    public enum Type {
        @SerializedName("0")
        UNKNOWN_TO_SUPER_ADMIN(0),

        @SerializedName("1")
        ADMIN_TO_SUPER_ADMIN(1),

        @SerializedName("2")
        CLIENT_TO_ADMIN(2),

        @SerializedName("3")
        CLIENT_TO_CLIENT(3);

        private final int mValue;

        Type(int value) {
            this.mValue = value;
        }

        private int value() {
            return mValue;
        }
    }

    @SerializedName("conversationId")
    private String mId;

    @SerializedName("amountOfNewMessages")
    private int mAmountOfNewMessages;

    @SerializedName("type")
    private Type mType;

    @SerializedName("lastMessage")
    private ChatMessage mLastMessage;

    @SerializedName("members")
    private List<ChatMember> mMembers;

    /**
     * Treats the message as opening a new client-to-client conversation with one unread message
     * and the sender as sole member, which is exactly the shape getUserConversationMap picks up.
     */
    public static ChatConversation fromMessage(ChatMessage message) {
        ChatConversation conversation = new ChatConversation();
        conversation.setId(message.conversationId());
        conversation.setAmountOfNewMessages(1);
        conversation.setType(Type.CLIENT_TO_CLIENT);
        conversation.setLastMessage(message);
        conversation.setMembers(Collections.singletonList(message.owner()));
        return conversation;
    }

    public String id() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int amountOfNewMessages() {
        return mAmountOfNewMessages;
    }

    public void setAmountOfNewMessages(int amountOfNewMessages) {
        mAmountOfNewMessages = amountOfNewMessages;
    }

    public Type type() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public ChatMessage lastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        mLastMessage = lastMessage;
    }

    public List<ChatMember> members() {
        return mMembers;
    }

    public void setMembers(List<ChatMember> members) {
        mMembers = members;
    }

    /**
     * Keeps only client-to-client conversations with exactly one member, keyed by that member's
     * id; a later conversation for the same id replaces an earlier one. A client-to-client entry
     * with null members makes size() throw.
     */
    public static Map<Integer, ChatConversation> getUserConversationMap(Collection<ChatConversation> conversations) {
        HashMap<Integer, ChatConversation> userConversations = new HashMap<>();
        for (ChatConversation conversation : conversations) {
            if (conversation.type() == ChatConversation.Type.CLIENT_TO_CLIENT
                    && conversation.members().size() == 1) {
                userConversations.put(conversation.members().get(0).id(), conversation);
            }
        }
        return userConversations;
    }

}
