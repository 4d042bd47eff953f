/*
 * Holds one like read from JSON: its owner, creation time and owner type. Owner getters fall back
 * when no owner was parsed.
 */
package com.ralvevex.app645.models.feed;

import com.ralvevex.app645.models.account.OwnerType;
import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @SerializedName("id")
    private int mId;
    @SerializedName("owner")
    private FeedOwner mFeedOwner;
    @SerializedName("createdOn")
    private long mCreatedOn;
    @SerializedName("ownerType")
    private int mOwnerType;

    public int ownerId() {
        // Returns -1 as the no-owner value, since an int cannot be null; name and image fall back
        // to null instead.
        return mFeedOwner == null ? -1 : mFeedOwner.id();
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public String ownerName() {
        return mFeedOwner == null ? null : mFeedOwner.userName();
    }

    public String ownerImageName() {
        return mFeedOwner == null ? null : mFeedOwner.imageName();
    }

    @Override
    public String toString() {
        return LikeModel.class.getSimpleName() + ", mId<" + mId + ">, mFeedOwner<" + mFeedOwner + ">";
    }
}
