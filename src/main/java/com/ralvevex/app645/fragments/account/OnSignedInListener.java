/*
 * Callback receiving the login or email and password after signing in.
 */
package com.ralvevex.app645.fragments.account;

public interface OnSignedInListener {

    void onSignedIn(String loginOrEmail, String password);

}
