package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.views.ProgressButton;

public interface OnConfirmPurchaseClickedListener {

    /**
     * The button itself is passed, so the implementer can act on it alongside paymentType and
     * comment.
     */
    void onConfirmPurchaseClicked(ProgressButton progressButton, int paymentType, String comment);
}
