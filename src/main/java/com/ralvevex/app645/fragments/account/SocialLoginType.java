/*
 * Integer codes passed to onSwitchedToSocialLogin to name the chosen social login.
 */
package com.ralvevex.app645.fragments.account;

public interface SocialLoginType {
    int FACEBOOK = 0;
    int INSTAGRAM = 1;
}
