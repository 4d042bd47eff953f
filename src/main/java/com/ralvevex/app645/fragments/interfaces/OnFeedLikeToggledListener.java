/*
 * Callback passing the toggled FeedModel together with a RecyclerView adapter, letting the
 * implementer act on that adapter directly.
 */
package com.ralvevex.app645.fragments.interfaces;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app645.models.feed.FeedModel;

public interface OnFeedLikeToggledListener {

    void onFeedLikeToggled(FeedModel feedModel, RecyclerView.Adapter adapter);
}
