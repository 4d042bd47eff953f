/*
 * Builds price strings by putting the currency symbol in front of a price, either looked up by the
 * currency's id or given directly.
 */
package com.ralvevex.app645.utils;

import com.ralvevex.app645.models.Priceable;
import com.ralvevex.app645.models.TotalPriceable;
import com.ralvevex.app645.models.settings.Currency;
import com.ralvevex.app645.models.shop.Discountable;

import java.util.Locale;

public class PriceFormatter {
    
    public static String format(Currency currency, Priceable priceable) {
        return currency.symbol() + priceable.price(currency.id());
    }
    
    public static String format(Currency currency, Discountable discountable) {
        return currency.symbol() + discountable.discountedPrice(currency.id());
    }

    public static String format(Currency currency, TotalPriceable totalPriceable) {
        return currency.symbol() + totalPriceable.totalPrice(currency.id());
    }

    public static String format(Currency currency, double price) {
        // This uses Double's default string form with no rounding, so 5.0 gives "5.0" and 1e7
        // gives "1.0E7".
        return currency.symbol() + price;
    }
    
    public static String format(Currency currency, String rawMsg, double price) {
        // The symbol becomes part of the format pattern, so rawMsg needs a placeholder for the
        // price. For example, "%.2f" with 3.5 gives the symbol followed by 3.50, with a
        // locale-dependent decimal separator. A '%' in the symbol would be read as a format
        // specifier.
        return String.format(Locale.getDefault(), currency.symbol() + rawMsg, price);
    }
}
