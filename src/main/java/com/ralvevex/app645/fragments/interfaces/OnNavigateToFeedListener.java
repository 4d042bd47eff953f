/*
 * Parameterless callback whose single method navigateToFeed carries no data at all.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnNavigateToFeedListener {

    void navigateToFeed();
}
