/*
 * Parameterless callback asking the implementer to refresh cart products; no data passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface UpdateCartProductsListener {

    void updateCartProducts();
}
