/*
 * Fills a product row's price TextView and its struck-through old-price TextView.
 * showListProductPrices picks one of three sources: a purchased total shown after the given
 * symbol, the prices of the cheapest dimension, or the product's own prices. The last two go
 * through showOldNewPrices. There, a PriceProvider supplies the undiscounted price for the current
 * currency, and the Discountable supplies the discounted price and whether a discount applies.
 */
package com.ralvevex.app645.recyclers.utils;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app645.models.settings.Currency;
import com.ralvevex.app645.models.shop.Discountable;
import com.ralvevex.app645.models.shop.ShopDimensionModel;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.PriceFormatter;

public class ProductListPriceHelper {

    public static void showListProductPrices(boolean isCatalogue, ShopProductModel productModel, String currencySymbol, CurrencyProvider currencyProvider,
                                       TextView productPriceText, TextView productOldPriceText) {
        // A non-null symbol marks a purchased item. Its total is appended raw, without
        // PriceFormatter, and the old-price view is left as it was.
        boolean isPurchased = currencySymbol != null;
        // In catalogue mode the price is hidden and nothing else is set, including the old-price
        // view.
        productPriceText.setVisibility(isCatalogue ? View.GONE : View.VISIBLE);
        if (!isCatalogue) {
            if (isPurchased) {
                productPriceText.setText(currencySymbol + productModel.purchasedTotalPrice());
            } else if (productModel.hasDimensions()) {
                Currency currency = currencyProvider.provideCurrency();
                // The cheapest dimension for the current currency is shown. Passing false keeps
                // its price view visible.
                ShopDimensionModel dimension = productModel.lowestPriceDimension(currency.id());
                showDimensionPrices(false, dimension, currencyProvider, productPriceText, productOldPriceText);
            } else {
                showOldNewPrices(currencyProvider, productModel, productPriceText, productOldPriceText, new ModelPriceProvider(productModel));
            }
        }
    }

    public static void showDimensionPrices(boolean isCatalogue, ShopDimensionModel dimension, CurrencyProvider currencyProvider,
                                    TextView priceText, TextView oldPriceText) {
        priceText.setVisibility(isCatalogue ? View.GONE : View.VISIBLE);
        showOldNewPrices(currencyProvider, dimension, priceText, oldPriceText, new DimensionPriceProvider(dimension));
    }

    private static void showOldNewPrices(CurrencyProvider currencyProvider, Discountable discountedObject, TextView priceText,
                                  TextView oldPriceText, PriceProvider priceProvider) {
        Currency currency = currencyProvider.provideCurrency();
        // The undiscounted price is read every time but shown only when a discount applies.
        double oldPrice = priceProvider.getPrice(currency.id());
        if (discountedObject.isDiscount()) {
            oldPriceText.setVisibility(View.VISIBLE);
            oldPriceText.setText(PriceFormatter.format(currency, oldPrice));
            // OR-ing keeps the view's existing paint flags and adds strikethrough.
            oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceText.setVisibility(View.GONE);
        }
        // The main price always comes from discountedPrice, whether or not a discount applies.
        priceText.setText(PriceFormatter.format(currency, discountedObject.discountedPrice(currency.id())));
    }

    /**
     * Lets showOldNewPrices take the undiscounted price either from a product's lowest price or
     * from a single dimension's price.
     */
    private interface PriceProvider {
        double getPrice(int currencyId);
    }

    private static class ModelPriceProvider implements PriceProvider {
        private final ShopProductModel mModel;

        public ModelPriceProvider(@NonNull ShopProductModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.lowestPrice(currencyId);
        }
    }

    private static class DimensionPriceProvider implements PriceProvider {
        private final ShopDimensionModel mModel;

        public DimensionPriceProvider(@NonNull ShopDimensionModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.price(currencyId);
        }
    }
}
