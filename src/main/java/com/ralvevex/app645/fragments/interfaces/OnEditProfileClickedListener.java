/*
 * Parameterless callback for the edit-profile action; no profile data passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnEditProfileClickedListener {

    void onEditProfileClicked();
}
