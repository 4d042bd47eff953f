/*
 * Parameterless callback signalling a completed purchase, with no order details passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnPurchaseCompletedListener {

    void onPurchaseCompleted();
}
