/*
 * Request body naming one feed post by id; the id is fixed at construction and never changed.
 */
package com.ralvevex.app645.models.feed;

import com.google.gson.annotations.SerializedName;

public class ToggleFeedLikeModel {

    @SerializedName("feedId")
    private int mFeedId;

    public ToggleFeedLikeModel(int feedId) {
        mFeedId = feedId;
    }

    @Override
    public String toString() {
        return ToggleFeedLikeModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">";
    }
}
