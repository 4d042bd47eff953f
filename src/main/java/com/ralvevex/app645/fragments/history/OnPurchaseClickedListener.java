/*
 * Callback fired with the purchase that was clicked.
 */
package com.ralvevex.app645.fragments.history;

import com.ralvevex.app645.models.history.PurchaseModel;

public interface OnPurchaseClickedListener {
    void onPurchaseClicked(PurchaseModel purchase);
}
