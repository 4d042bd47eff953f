/*
 * Integer codes that choose which account screen to show: user account, login, sign-in or
 * settings.
 */
package com.ralvevex.app645.fragments.account;

public interface AccountShowBehavior {
    
    public static final int SHOW_USER_ACCOUNT = 0;
    public static final int SHOW_LOGIN = 1;
    public static final int SHOW_SIGN_IN = 2;
    public static final int SHOW_MY_SETTINGS = 3;
}
