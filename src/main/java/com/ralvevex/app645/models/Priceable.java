package com.ralvevex.app645.models;

/**
 * Price in the currency with the given id.
 */
public interface Priceable {
    double price(int currencyId);

}
