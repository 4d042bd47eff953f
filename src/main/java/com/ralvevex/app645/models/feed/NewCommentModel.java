/*
 * Request body for a comment, holding the target feed id and the text, filled through setters and
 * written to JSON under feedId and text.
 */
package com.ralvevex.app645.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewCommentModel {

    @SerializedName("feedId")
    private int mFeedId;
    @SerializedName("text")
    private String mText;

    public void setFeedId(int feedId) {
        mFeedId = feedId;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return NewCommentModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">, mText<" + mText + ">";
    }
}
