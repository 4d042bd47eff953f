/*
 * Callback asking the receiver to switch to the sign-in screen.
 */
package com.ralvevex.app645.fragments.account;

public interface OnSwitchToSignInListener {

    void onSwitchedToSignIn();

}
