/*
 * Callback carrying only the int id of the profile to open.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnOpenProfileClickedListener {

    void onOpenProfileClickedListener(int profileId);
}
