/*
 * Holds an author's id, user name and image name as mapped from JSON by Gson, and is Serializable
 * so it travels inside a serialized FeedModel. The id has no setter, so only deserialization fills
 * it.
 */
package com.ralvevex.app645.models.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedOwner implements Serializable {

    private static final long serialVersionUID = -8582294137399292245L;

    @SerializedName("id")
    private int mId;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    @Override
    public String toString() {
        return FeedOwner.class.getSimpleName() + ", mId<" + mId + "> mUserName<" + mUserName + ">, mImageName<" + mImageName + ">";
    }
}
