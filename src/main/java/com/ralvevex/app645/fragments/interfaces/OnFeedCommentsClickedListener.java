/*
 * Callback taking an int list position, unlike sibling feed callbacks taking ids.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnFeedCommentsClickedListener {

    void onFeedCommentsClicked(int position);
}
