package com.ralvevex.app645.models;

/**
 * Total of the ordered quantity, in the currency with the given id.
 */
public interface TotalPriceable {
    double totalPrice(int currencyId);
}
