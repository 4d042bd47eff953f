/*
 * Holds one chat message as Gson maps it from JSON, with its sender, conversation id, creation
 * time, body and flags for whether the current user sent it and whether it is new.
 * ChatConversation.fromMessage reads its conversation id and owner to build a conversation around
 * it.
 */
package com.ralvevex.app645.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMessage implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("isOwn")
    private boolean mIsOwn;

    @SerializedName("isNew")
    private boolean mIsNew;

    /**
     * Sender of the message; fromMessage makes it the only member of the conversation it builds.
     */
    @SerializedName("owner")
    private ChatMember mOwner;

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("body")
    private String mBody;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public boolean isOwn() {
        return mIsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        mIsOwn = isOwn;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        mIsNew = isNew;
    }

    public ChatMember owner() {
        return mOwner;
    }

    public void setOwner(ChatMember owner) {
        mOwner = owner;
    }

    public String conversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String body() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    /**
     * Includes the id, timestamp, flags, conversation id and full body but not the owner, so log
     * output carries the message text.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() +
                ", id<" + mId + ">" +
                ", createdOn<" + mCreatedOn + ">" +
                ", isOwn<" + mIsOwn + ">" +
                ", isNew<" + mIsNew + ">" +
                ", conversationId<" + mConversationId + ">" +
                ", body<" + mBody + ">";
    }

}
