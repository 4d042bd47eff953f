/*
 * Parameterless callback paired with OnUnregisterDeviceTokenListener; neither passes a token
 * value.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnRegisterDeviceTokenListener {

    void onRegisterDeviceToken();
}
