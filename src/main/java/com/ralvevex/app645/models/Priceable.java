package com.ralvevex.app645.models;

/**
 * Price for a given unit count. The meaning of the count is up to the implementer.
 */
public interface Priceable {
    double price(int whichUnitsCount);

}
