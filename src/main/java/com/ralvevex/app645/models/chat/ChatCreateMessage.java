/*
 * Builds the Gson-serialized body for sending a chat message, either to start a conversation with
 * a member list or to post into an existing conversation by id. The two private constructors keep
 * these forms apart: one sets members and leaves the conversation id null, the other sets the id
 * and leaves members null.
 */
package com.ralvevex.app645.models.chat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatCreateMessage {

    public static class Member {

        @SerializedName("id")
        private final Integer mId;

        @SerializedName("memberType")
        private final MemberType mMemberType;

        private Member(Integer id, MemberType memberType) {
            this.mId = id;
            this.mMemberType = memberType;
        }

        public Integer id() {
            return mId;
        }

        public MemberType memberType() {
            return mMemberType;
        }

    }

    @SerializedName("conversationId")
    private final String mConversationId;

    @SerializedName("body")
    private final String mBody;

    @SerializedName("members")
    private final List<Member> mMembers;

    private ChatCreateMessage(String body, List<Member> members) {
        mConversationId = null;
        mBody = body;
        mMembers = members;
    }

    private ChatCreateMessage(String conversationId, String body) {
        mConversationId = conversationId;
        mBody = body;
        mMembers = null;
    }

    public static ChatCreateMessage initialWithClients(List<Integer> memberIds, String message) {
        // The anonymous ArrayList subclass fills itself in its instance initializer, tagging each
        // given id as a CLIENT member in the order given.
        return new ChatCreateMessage(message, new ArrayList<Member>() {
            {
                for (Integer memberId : memberIds) {
                    add(new Member(memberId, MemberType.CLIENT));
                }
            }
        });
    }

    public static ChatCreateMessage initialWithAdmin(String message) {
        // The single admin member carries a null id, which the Integer type of Member's id allows.
        return new ChatCreateMessage(message, Collections.singletonList(new Member(null, MemberType.ADMIN)));
    }

    public static ChatCreateMessage conversationMessage(String conversationId, String message) {
        return new ChatCreateMessage(conversationId, message);
    }

    public String body() {
        return mBody;
    }

    public List<Member> members() {
        return mMembers;
    }

}
