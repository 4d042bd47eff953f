/*
 * Parameterless callback for the cart-done action; no cart contents are passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnCartDoneClickedListener {

    void onCartDoneClicked();
}
