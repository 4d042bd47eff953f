/*
 * Callback asking the receiver to switch to social login, given socialType.
 */
package com.ralvevex.app645.fragments.account;

public interface OnSwitchToSocialLoginListener {

    void onSwitchedToSocialLogin(int socialType);

}
