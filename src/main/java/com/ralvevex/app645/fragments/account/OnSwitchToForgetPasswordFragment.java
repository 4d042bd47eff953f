/*
 * Callback asking the receiver to switch to the forgotten-password screen.
 */
package com.ralvevex.app645.fragments.account;

public interface OnSwitchToForgetPasswordFragment {

    void onSwitchedToForgetPassword();
}
