/*
 * Holds one feed post as read from JSON by Gson, which maps each serialized key to a field, and is
 * Serializable so a post can be stored or passed whole. Owner data lives in a nested FeedOwner,
 * which the owner getters read through null checks and the name and image setters create on first
 * use. Media dimensions come from a nested MediaSize, and a non-empty video name marks the post as
 * a video rather than an image.
 */
package com.ralvevex.app645.models.feed;

import com.ralvevex.app645.models.account.OwnerType;
import com.ralvevex.app645.models.files.MediaSize;
import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedModel implements Serializable {

    private static final long serialVersionUID = 34272775528108977L;

    @SerializedName("id")
    private int mId;
    @SerializedName("owner")
    private FeedOwner mFeedOwner;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("videoName")
    private String mVideoName;
    @SerializedName("mediaSize")
    private MediaSize mMediaSize;
    @SerializedName("amountOfLikes")
    private int mLikesCount;
    @SerializedName("amountOfComments")
    private int mCommentsCount;
    @SerializedName("text")
    private String mText;
    @SerializedName("createdOn")
    private long mCreatedOn;
    @SerializedName("productId")
    private Integer mProductId;
    @SerializedName("ownerType")
    private int mOwnerType;
    @SerializedName("isLiked")
    private boolean mIsLiked;
    /**
     * Has no SerializedName and no setter, so isPinned() reports only what deserialization left
     * here, false by default.
     */
    private boolean mIsPinned;

    public int id() {
        return mId;
    }

    public boolean isPinned() {
        return mIsPinned;
    }

    public String text() {
        return mText;
    }

    public Integer productId() {
        return mProductId;
    }

    public void setText(String text) {
        mText = text;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * Requires mediaSize to have been present in the JSON; with it missing, this and imageHeight()
     * throw NullPointerException.
     */
    public int imageWidth() {
        return mMediaSize.width();
    }

    public int imageHeight() {
        return mMediaSize.height();
    }

    /**
     * Any video name that Utils.isEmpty rejects counts as no video, so the post is treated as an
     * image.
     */
    public boolean isVideo() {
        return !Utils.isEmpty(mVideoName);
    }

    public long createdOn() {
        return mCreatedOn;
    }

    /**
     * Compares the raw ownerType int with OwnerType.CLIENT; every other value reads as not a
     * client.
     */
    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    /**
     * Boxed so a post without parsed owner data yields null instead of a made-up id.
     */
    public Integer userId() {
        return mFeedOwner == null ? null : mFeedOwner.id();
    }

    /**
     * An owner name that Utils.isEmpty rejects is returned as null, so callers need only one null
     * check; userImageName() follows the same rule.
     */
    public String userName() {
        return mFeedOwner != null && !Utils.isEmpty(mFeedOwner.userName()) ? mFeedOwner.userName() : null;
    }

    public void setUserName(String userName) {
        // Creates the owner lazily so a post without owner data can still take a name; the new
        // owner's id stays 0.
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setUserName(userName);
    }

    public String userImageName() {
        return mFeedOwner != null && !Utils.isEmpty(mFeedOwner.imageName()) ? mFeedOwner.imageName() : null;
    }

    public void setUserImageName(String userImageName) {
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setImageName(userImageName);
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public int likesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    @Override
    public String toString() {
        // Lists only id, media names and creation time; text, owner and counters are left out.
        return FeedModel.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, videoName<" + mVideoName + ">, createdOn<" + mCreatedOn + ">";
    }
}
