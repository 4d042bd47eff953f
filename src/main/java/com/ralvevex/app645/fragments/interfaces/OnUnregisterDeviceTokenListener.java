/*
 * Parameterless callback paired with OnRegisterDeviceTokenListener; no token value is passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnUnregisterDeviceTokenListener {
    void onUnregisterDeviceToken();
}
