/*
 * Picks one price value for a currency id from a price list.
 */
package com.ralvevex.app645.models.tools;

import com.ralvevex.app645.models.Price;

import java.util.List;

public class ShopPriceExtractor {

    /**
     * A currencyId of -1 takes the first price; an empty list or a currency with no match gives 0.
     */
    public static double extract(List<Price> prices, int currencyId) {
        double value = 0;
        if (!prices.isEmpty()) {
            if (currencyId != -1) {
                for (Price price : prices) {
                    if (price.currencyId() == currencyId) {
                        value = price.value();
                        break;
                    }
                }
            } else {
                value = prices.get(0).value();
            }
        }
        return value;
    }
}
