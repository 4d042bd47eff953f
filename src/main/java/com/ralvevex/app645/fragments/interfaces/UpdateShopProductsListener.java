/*
 * Parameterless callback asking the implementer to refresh shop products; no data passed.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface UpdateShopProductsListener {

    void updateShopProducts();
}
