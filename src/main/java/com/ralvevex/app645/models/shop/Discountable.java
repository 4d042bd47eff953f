/*
 * Contract for items that expose a discount flag, a discount value and a discounted price in a
 * given currency.
 */
package com.ralvevex.app645.models.shop;

public interface Discountable {

    boolean isDiscount();
    float discount();

    double discountedPrice(int currencyId);

}
