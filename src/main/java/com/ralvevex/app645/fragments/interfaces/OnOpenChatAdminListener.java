/*
 * Parameterless callback for opening the admin chat; nothing else is passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnOpenChatAdminListener {

    void onOpenChatAdmin();
}
