/*
 * Lets a caller obtain a Currency from any implementing object.
 */
package com.ralvevex.app645.models.tools;

import com.ralvevex.app645.models.settings.Currency;

public interface CurrencyProvider {
    Currency provideCurrency();
}
