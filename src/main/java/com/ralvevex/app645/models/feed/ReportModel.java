/*
 * Request body pairing a feed post id with a numeric reason, both fixed in the constructor.
 */
package com.ralvevex.app645.models.feed;

import com.google.gson.annotations.SerializedName;

public class ReportModel {

    @SerializedName("feedId")
    private int mFeedId;
    @SerializedName("reason")
    private int mReason;

    public ReportModel(int feedId, int reason) {
        mFeedId = feedId;
        mReason = reason;
    }
}
