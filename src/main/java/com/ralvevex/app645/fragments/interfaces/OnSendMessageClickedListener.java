/*
 * Callback passing the UserProfile of the recipient for the send-message action.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.account.UserProfile;

public interface OnSendMessageClickedListener {

    void onSendMessageClicked(UserProfile userProfile);

}
