/*
 * Callback signalling that login has finished.
 */
package com.ralvevex.app645.fragments.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();
}
