/*
 * Parameterless callback raised on the back-to-products action, carrying no data.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnBackToProductsClickedListener {

    void onBackToProductsClicked();
}
