/*
 * Holds another user's public profile as read from JSON by Gson: id, image name, names, a feed
 * list and an optional chat conversation. It is Serializable, and its full name is built by
 * NameUtils from the two name parts.
 */
package com.ralvevex.app645.models.account;

import com.ralvevex.app645.models.chat.ChatConversation;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.utils.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1943870840634544236L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

	@SerializedName("feeds")
	private List<FeedModel> mFeeds;

	@SerializedName("chat")
	private ChatConversation mConversation;

	public int id()
	{
		return mId;
	}

	public String imageName()
	{
		return mImageName;
	}

	public String firstName()
	{
		return mFirstName;
	}

	public String lastName()
	{
		return mLastName;
	}

    public String fullName() {
		return NameUtils.buildFullName(mFirstName, mLastName);
    }

	public List<FeedModel> feeds()
	{
		return mFeeds;
	}

	public ChatConversation conversation()
	{
		return mConversation;
	}

	/**
	 * The conversation is optional: it stays null when the JSON has no "chat" key, so callers
	 * check this before using conversation().
	 */
	public boolean hasConversation()
	{
		return mConversation != null;
	}

	@Override
	public String toString() {
		return UserProfile.class.getSimpleName() + ", id<" + mId + ">, name<" + fullName() + ">, conversation<" + conversation() + ">";
	}
}
