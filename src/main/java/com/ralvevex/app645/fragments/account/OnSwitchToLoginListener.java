/*
 * Callback asking the receiver to switch to the login screen.
 */
package com.ralvevex.app645.fragments.account;

public interface OnSwitchToLoginListener {

    void onSwitchedToLogin();
}
