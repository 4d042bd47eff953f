/*
 * Callback keyed by an int feed id rather than a list position.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnFeedLikesClickedListener {

    void onFeedLikesClickedListener(int feedId);
}
