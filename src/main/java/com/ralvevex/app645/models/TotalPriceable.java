package com.ralvevex.app645.models;

/**
 * Total for an ordered quantity. An implementer may also apply quantity-based pricing.
 */
public interface TotalPriceable {
    double totalPrice(int howManyUnitsOrdered);
}
