/*
 * Request body for a new post, filled through setters and written by Gson under the keys text,
 * imageName and videoName. Any field left unset stays null.
 */
package com.ralvevex.app645.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewFeedModel {

    @SerializedName("text")
    private String mText;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("videoName")
    private String mVideoName;

    public void setText(String text) {
        mText = text;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    @Override
    public String toString() {
        return NewFeedModel.class.getSimpleName() + ", text<" + mText + ">, image<" + mImageName + ">, video<" + mVideoName + ">";
    }
}
