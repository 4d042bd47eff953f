/*
 * Carries what a chat screen needs to open a conversation: a title plus either an existing
 * conversation id or a pending user id for a conversation not yet created. The three factories
 * cover a new chat with a user, an existing conversation, and a new chat with the admin.
 */
package com.ralvevex.app645.models.chat;

import com.ralvevex.app645.models.account.User;

import java.io.Serializable;

public final class ChatConversationData implements Serializable {

    /**
     * -1 means no pending user and 0 means the admin, so hasPendingUserId is true only for other
     * ids, e.g. 42.
     */
    public static final int NO_USER = -1;
    public static final int ADMIN = 0;

    private String mTitle;
    private String mConversationId;
    private int mPendingUserId = NO_USER;

    public static ChatConversationData initialWithUser(User user) {
        ChatConversationData data = new ChatConversationData();
        data.setTitle(user.fullName());
        data.setPendingUserId(user.id());
        return data;
    }

    public static ChatConversationData existedWithUser(ChatConversation conversation, String adminTitle) {
        ChatConversationData data = new ChatConversationData();
        data.setConversationId(conversation.id());
        // A conversation without members cannot yield a title, so this throws; otherwise the first
        // member names the chat, with adminTitle used when that member is an admin.
        if (conversation.members().isEmpty()) {
            throw new IllegalStateException("Must be members in conversation!");
        }
        ChatMember member = conversation.members().get(0);
        data.setTitle(member.memberType() != MemberType.ADMIN ? member.fullName() : adminTitle);
        return data;
    }

    public static ChatConversationData withAdmin(String title) {
        ChatConversationData data = new ChatConversationData();
        data.setTitle(title);
        data.setPendingUserId(ADMIN);
        return data;
    }

    public String title() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String conversationId() {
        return mConversationId;
    }

    public boolean hasConversationId() {
        return mConversationId != null;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public int pendingUserId() {
        return mPendingUserId;
    }

    public boolean hasPendingUserId() {
        return mPendingUserId != NO_USER && mPendingUserId != ADMIN;
    }

    public boolean isPendingUserAdmin() {
        return mPendingUserId == ADMIN;
    }

    public void setPendingUserId(int pendingUserId) {
        mPendingUserId = pendingUserId;
    }

}
