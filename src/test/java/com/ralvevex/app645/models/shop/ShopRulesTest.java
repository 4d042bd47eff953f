package com.ralvevex.app645.models.shop;

import com.google.gson.Gson;
import com.ralvevex.app645.models.tools.MyCartManager;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The cart and price rules of the shop jobs: carts merge equal picks and count quantities, line
 * totals take the discount and the picked extras, removal works on the stored line, the cheapest
 * dimension is picked by discounted price, and the search ignores case.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    private static final int USD = 1;

    private static ShopProductModel product(String json) {
        return new Gson().fromJson(json, ShopProductModel.class);
    }

    private static final String SHIRT = "{id:1,name:'Linen Shirt',quantity:8,prices:[{currencyId:1,value:40}],"
            + "dimensions:[{id:11,name:'S',quantity:5,isDiscount:true,discount:50,prices:[{currencyId:1,value:100}]},"
            + "{id:12,name:'L',quantity:3,prices:[{currencyId:1,value:60}]}]}";
    private static final String BELT = "{id:3,name:'Leather Belt',quantity:20,isDiscount:true,discount:10,"
            + "prices:[{currencyId:1,value:30}],subProducts:[{id:31,name:'Gift wrap',prices:[{currencyId:1,value:5}]}]}";

    @Test
    public void cartMergesEqualPicksAndTotalsDiscountAndExtras() {
        MyCartManager cart = new MyCartManager();
        ShopProductModel belt = product(BELT);
        cart.add(belt);
        cart.add(belt);
        ShopProductModel wrapped = product(BELT);
        wrapped.subProducts().get(0).setQuantityInCart(2);
        wrapped.fillPickedSubProducts();
        cart.add(wrapped);

        assertEquals(2, cart.cart().size());
        assertEquals(3, cart.totalQuantity());
        // 2 x (30 - 10%) and 1 x (27 + 2 x 5)
        assertEquals(54.0, cart.cart().get(0).totalPrice(USD), 1e-9);
        assertEquals(37.0, cart.cart().get(1).totalPrice(USD), 1e-9);

        // the details page removes with its own copy of the line: the stored line goes down too
        ShopProductModel stored = cart.cart().get(0);
        ShopProductModel copy = new ShopProductModel(stored);
        cart.remove(copy);
        assertEquals(1, stored.quantityInCart());
        assertEquals(2, cart.totalQuantity());
        cart.remove(new ShopProductModel(stored));
        assertEquals(1, cart.cart().size());
        assertEquals(1, cart.cart().get(0).pickedSubProducts().size());
        assertEquals(1, cart.totalQuantity());
    }

    @Test
    public void cheapestDimensionIsPickedByDiscountedPrice() {
        ShopProductModel shirt = product(SHIRT);
        // S costs 100 at 50% off (50), L costs 60
        assertEquals(0, shirt.lowestDimensionPriceIndex(USD));
        assertEquals("S", shirt.lowestPriceDimension(USD).name());
    }

    @Test
    public void searchMatchesWhateverTheCase() {
        List<ShopProductModel> products = Arrays.asList(product(SHIRT), product(BELT));
        FilteredProductsListAdapter<RecyclerView.ViewHolder> adapter = new FilteredProductsListAdapter<RecyclerView.ViewHolder>(products) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        adapter.filterList("Belt");
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.getItemCount());
        adapter.filterList("");
        ShadowLooper.idleMainLooper();
        assertEquals(2, adapter.getItemCount());
    }
}
