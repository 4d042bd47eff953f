package com.ralvevex.app645.models.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvevex.app645.models.Price;
import com.ralvevex.app645.models.settings.DeliveryProvider;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PriceRulesTest {

    @Test
    public void pricesAndShippingAreReadForTheCurrency() {
        List<Price> prices = new Gson().fromJson("[{currencyId:1,value:40},{currencyId:2,value:150}]",
                new TypeToken<List<Price>>() {}.getType());
        assertEquals(150.0, ShopPriceExtractor.extract(prices, 2), 1e-9);
        assertEquals(40.0, ShopPriceExtractor.extract(prices, -1), 1e-9);
        assertEquals(0.0, ShopPriceExtractor.extract(prices, 3), 1e-9);
        assertEquals(0.0, ShopPriceExtractor.extract(Collections.<Price>emptyList(), -1), 1e-9);

        DeliveryProvider courier = new Gson().fromJson("{id:1,name:'Courier',isMinimumPriceEnabled:true,"
                + "shipmentPrices:[{currencyId:1,value:5,minimumPriceForFreeShipping:50}]}", DeliveryProvider.class);
        assertEquals(5.0, courier.shippingPrice(1), 1e-9);
        assertEquals(50.0, courier.minPriceForFreeShipping(1), 1e-9);
        assertEquals(0.0, courier.shippingPrice(2), 1e-9);
        // a provider the server sends without shipment prices charges nothing
        DeliveryProvider pickup = new Gson().fromJson("{id:2,name:'Pickup'}", DeliveryProvider.class);
        assertEquals(0.0, pickup.shippingPrice(1), 1e-9);
        assertEquals(0.0, pickup.minPriceForFreeShipping(1), 1e-9);
    }
}
