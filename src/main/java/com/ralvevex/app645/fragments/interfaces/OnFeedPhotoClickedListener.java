/*
 * Callback passing both the clicked ImageView and its FeedModel to the implementer.
 */
package com.ralvevex.app645.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app645.models.feed.FeedModel;

public interface OnFeedPhotoClickedListener {

    void onFeedPhotoClicked(ImageView imageView, FeedModel feedModel);
}
