package com.ralvevex.app645.fragments.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.fragments.gallery.GalleryJobsTest;
import com.ralvevex.app645.fragments.history.MyPurchasesListFragment;
import com.ralvevex.app645.fragments.history.MyWishListFragment;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop jobs and the product share, each from the launcher intent against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryJobsTest.ShadowImagesMedia.class)
public class ShopJobsTest {

    private static Fragment top(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView laidOut(View recyclerView) {
        RecyclerView recycler = (RecyclerView) recyclerView;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 4000);
        return recycler;
    }

    private static List<String> texts(View recyclerView, int textId) {
        RecyclerView recycler = laidOut(recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row of the recycler whose text view shows this text. */
    private static View row(View recyclerView, int textId, String text) {
        RecyclerView recycler = laidOut(recyclerView);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (text.equals(((TextView) recycler.getChildAt(i).findViewById(textId)).getText().toString())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(recyclerView, textId));
    }

    private static void tap(View view) {
        view.performClick();
        AppStart.settle();
    }

    private static View view(MenuActivity menu, int id) {
        return top(menu).getView().findViewById(id);
    }

    /** Shop → the given categories → the product list. */
    private static void openCategories(MenuActivity menu, String... path) {
        AppStart.openDrawerItem(menu, "Shop");
        for (String category : path) {
            tap(row(view(menu, R.id.recycler), R.id.category_name, category));
        }
    }

    /** The product page, from its row in the product list. */
    private static void openProduct(MenuActivity menu, String name) {
        tap(row(view(menu, R.id.recycler), R.id.product_name, name).findViewById(R.id.description_container));
    }

    private static void addToCartOnProductPage(MenuActivity menu) {
        tap(((ViewGroup) view(menu, R.id.action_button_holder)).getChildAt(0));
    }

    private static List<ShopProductModel> cart(MenuActivity menu) {
        return menu.provideMyCartManager().cart();
    }

    private static void openCart(MenuActivity menu) {
        menu.invalidateOptionsMenu();
        AppStart.settle();
        tap(menu.findViewById(R.id.cart_icon));
    }

    @Test
    public void browseNestedCategoriesSearchAndAddTheCheapestSize() {
        MenuActivity menu = AppStart.launch();
        AppStart.openDrawerItem(menu, "Shop");
        assertEquals("Shop", menu.getTitle().toString());
        assertEquals(listOf("Clothing", "Accessories"), texts(view(menu, R.id.recycler), R.id.category_name));

        tap(row(view(menu, R.id.recycler), R.id.category_name, "Clothing"));
        assertEquals("Clothing", menu.getTitle().toString());
        assertEquals(listOf("Shirts", "Shoes"), texts(view(menu, R.id.recycler), R.id.category_name));

        tap(row(view(menu, R.id.recycler), R.id.category_name, "Shirts"));
        ((EditText) view(menu, R.id.edit_search)).setText("LINEN");
        AppStart.settle();
        assertEquals(listOf("Linen Shirt"), texts(view(menu, R.id.recycler), R.id.product_name));

        openProduct(menu, "Linen Shirt");
        // S costs $40, L $44 less 10%: L is preselected
        addToCartOnProductPage(menu);
        assertEquals(1, cart(menu).size());
        assertEquals("L", cart(menu).get(0).pickedDimension().name());
        assertEquals(1, menu.provideMyCartManager().totalQuantity());
    }

    @Test
    public void wishAProductOnItsPageAndSeeTheWishesTab() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        openCategories(menu, "Accessories");
        openProduct(menu, "Canvas Bag");
        TextView wish = (TextView) view(menu, R.id.wish_list_button);
        tap(wish);
        assertEquals(menu.getString(R.string.REMOVE_FROM_WISH_LIST), wish.getText().toString());
        assertEquals(2, wishes(StandInServer.shared(), 1));
        tap(wish);
        assertEquals(1, wishes(StandInServer.shared(), 1));

        AppStart.openDrawerItem(menu, "My profile");
        ViewPager tabs = (ViewPager) view(menu, R.id.viewpager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        AppStart.settle();
        MyWishListFragment wishList = AppStart.visible(menu, MyWishListFragment.class);
        assertEquals(listOf("Leather Belt"), texts(wishList.getView().findViewById(R.id.recycler), R.id.product_name));
    }

    @Test
    public void cartListsQuantitiesAndRemovesOneAtATime() {
        MenuActivity menu = AppStart.launch();
        // the cart copies a product whose second picture comes without its size
        StandInServer.shared().data().getAsJsonArray("products").get(1).getAsJsonObject()
                .getAsJsonArray("files").get(1).getAsJsonObject().remove("mediaSize");
        openCategories(menu, "Clothing", "Shoes");
        View addButton = row(view(menu, R.id.recycler), R.id.product_name, "Running Shoes").findViewById(R.id.add_to_cart_button);
        tap(addButton);
        tap(addButton);
        assertEquals(2, menu.provideMyCartManager().totalQuantity());

        openCart(menu);
        assertTrue(top(menu) instanceof MyCartFragment);
        View line = row(view(menu, R.id.my_cart_recycler), R.id.product_name, "Running Shoes");
        assertEquals("x2", ((TextView) line.findViewById(R.id.quantity)).getText().toString());
        assertEquals("$180.0", ((TextView) line.findViewById(R.id.product_price)).getText().toString());

        tap(line.findViewById(R.id.remove_button));
        line = row(view(menu, R.id.my_cart_recycler), R.id.product_name, "Running Shoes");
        assertEquals("x1", ((TextView) line.findViewById(R.id.quantity)).getText().toString());
        assertEquals(1, menu.provideMyCartManager().totalQuantity());

        tap(line.findViewById(R.id.remove_button));
        assertTrue(menu.provideMyCartManager().isEmpty());
        assertFalse(top(menu) instanceof MyCartFragment);
    }

    @Test
    public void checkoutWithDeliveryAndCouponPaysCashAndACardStaysUnpaid() throws Exception {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        openCategories(menu, "Clothing", "Shoes");
        tap(row(view(menu, R.id.recycler), R.id.product_name, "Running Shoes").findViewById(R.id.add_to_cart_button));
        menu.onBackPressed();
        AppStart.settle();
        tap(row(view(menu, R.id.recycler), R.id.category_name, "Shirts"));
        openProduct(menu, "Linen Shirt");
        addToCartOnProductPage(menu);

        openCart(menu);
        ((android.support.v7.widget.Toolbar) menu.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_item_done, 0);
        AppStart.settle();
        assertTrue(top(menu) instanceof FinalizePurchaseFragment);
        // $90 + $39.60 reaches the courier's $100 minimum: shipping is free; the post costs $3
        assertEquals("$129.60", text(menu, R.id.total_price));
        assertEquals("$0.00", text(menu, R.id.shipping_price));
        ((Spinner) view(menu, R.id.delivery_providers)).setSelection(1);
        AppStart.settle();
        assertEquals("$3.00", text(menu, R.id.shipping_price));
        ((EditText) view(menu, R.id.coupon_edit)).setText("SAVE10");
        tap(view(menu, R.id.coupon_apply));
        assertEquals("$119.64", text(menu, R.id.subtotal_price));

        tap(view(menu, R.id.add_payment_info));
        tap(view(menu, R.id.radio_cash));
        tap(view(menu, R.id.confirm_purchase_button));
        // the button's success animation runs, step by step, before the purchase completes
        AppStart.settle(3000);
        AppStart.settle(3000);
        AppStart.settle(3000);

        JsonObject purchase = lastPurchase();
        assertEquals(129.6, purchase.get("productsTotal").getAsDouble(), 0.001);
        assertEquals(3.0, purchase.get("shipping").getAsDouble(), 0.001);
        assertEquals(12.96, purchase.get("discount").getAsDouble(), 0.001);
        assertEquals(119.64, purchase.get("price").getAsDouble(), 0.001);
        assertEquals(2, purchase.getAsJsonArray("items").size());
        assertTrue(menu.provideMyCartManager().isEmpty());

        // a card payment opens the payment page, which answers unpaid
        openCategories(menu, "Clothing", "Shoes");
        tap(row(view(menu, R.id.recycler), R.id.product_name, "Running Shoes").findViewById(R.id.add_to_cart_button));
        openCart(menu);
        ((android.support.v7.widget.Toolbar) menu.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_item_done, 0);
        AppStart.settle();
        tap(view(menu, R.id.radio_pick_from_store));
        // with pick-up a coupon leaves shipping out, both when it is applied and when it is removed
        ((EditText) view(menu, R.id.coupon_edit)).setText("SAVE10");
        tap(view(menu, R.id.coupon_apply));
        assertEquals("$0.00", text(menu, R.id.shipping_price));
        assertEquals("$81.00", text(menu, R.id.subtotal_price));
        tap(view(menu, R.id.coupon_apply));
        assertEquals("$90.00", text(menu, R.id.subtotal_price));
        ((EditText) view(menu, R.id.coupon_edit)).setText("SAVE10");
        tap(view(menu, R.id.coupon_apply));
        tap(view(menu, R.id.add_payment_info));
        tap(view(menu, R.id.radio_credit_card));
        tap(view(menu, R.id.confirm_purchase_button));
        // the button's success animation runs, step by step, before the purchase completes
        AppStart.settle(3000);
        AppStart.settle(3000);
        AppStart.settle(3000);
        assertTrue(top(menu) instanceof WebPaymentFragment);
        WebView page = (WebView) view(menu, R.id.web_view);
        String payUrl = shadowOf(page).getLastLoadedUrl();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(payUrl)
                .post(new FormBody.Builder().add("card", "4111111111111111").build()).build()).execute()) {
            String endUrl = answer.request().url().toString();
            assertTrue(endUrl, endUrl.startsWith(Configuration.PAYMENT_FAILURE_URL));
            page.getWebViewClient().onPageStarted(page, endUrl, null);
        }
        AppStart.settle();
        assertEquals(menu.getString(R.string.PAYMENT_FAILED), ShadowToast.getTextOfLatestToast());
        assertFalse(lastPurchase().get("isPaid").getAsBoolean());
        assertEquals(81.0, lastPurchase().get("price").getAsDouble(), 0.001);
        assertEquals(1, menu.provideMyCartManager().totalQuantity());
    }

    @Test
    public void checkoutWithoutDeliveryProvidersOffersPickupOnly() {
        AppStart.server().data().getAsJsonObject("appConfig").remove("shipmentProviders");
        MenuActivity menu = AppStart.next(AppStart.launchSplash().get(), MenuActivity.class);
        openCategories(menu, "Clothing", "Shoes");
        tap(row(view(menu, R.id.recycler), R.id.product_name, "Running Shoes").findViewById(R.id.add_to_cart_button));
        openCart(menu);
        ((android.support.v7.widget.Toolbar) menu.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_item_done, 0);
        AppStart.settle();
        assertEquals(View.GONE, view(menu, R.id.radio_delivery).getVisibility());
        assertTrue(((android.widget.RadioButton) view(menu, R.id.radio_pick_from_store)).isChecked());
        assertEquals("$0.00", text(menu, R.id.shipping_price));
        tap(view(menu, R.id.add_payment_info));
        assertTrue(top(menu) instanceof FinalizePurchaseFragment2);
    }

    @Test
    public void purchaseHistoryOpensAPurchasesProducts() {
        MenuActivity menu = AppStart.launch();
        StandInServer.shared().data().getAsJsonArray("purchases").add(new JsonParser().parse(
                "{id:7,userId:1,currencyId:2,price:86.5,status:2,orderedTime:1700000000000,deliveredTime:1700100000000,"
                        + "items:[{id:2,name:'Running Shoes',prices:[],files:[],price:82.5,currencySymbol:'€',amount:1,subProducts:[]}]}"));
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        AppStart.openDrawerItem(menu, "My profile");
        ViewPager pager = (ViewPager) view(menu, R.id.viewpager);
        pager.setCurrentItem(1);
        AppStart.settle();
        MyPurchasesListFragment purchases = AppStart.visible(menu, MyPurchasesListFragment.class);
        View row = row(purchases.getView().findViewById(R.id.recycler), R.id.price, "€86.5");
        assertEquals(menu.getString(R.string.PURCHASE_STATUS_DELIVERED), ((TextView) row.findViewById(R.id.status)).getText().toString());

        tap(row);
        assertTrue(top(menu) instanceof ProductListFragment);
        assertEquals("€86.5", menu.getTitle().toString());
        View product = row(view(menu, R.id.recycler), R.id.product_name, "Running Shoes");
        assertEquals("1", ((TextView) product.findViewById(R.id.quantity)).getText().toString());
    }

    @Test
    public void shareAProductWithItsPriceAndPhoto() {
        MenuActivity menu = AppStart.launch();
        openCategories(menu, "Clothing", "Shoes");
        openProduct(menu, "Running Shoes");
        tap(view(menu, R.id.share_button));
        Intent chooser = null;
        for (int i = 0; i < 50 && chooser == null; i++) {
            AppStart.settle(100);
            chooser = shadowOf(menu).getNextStartedActivity();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("Running Shoes") && message.contains("$90.0"));
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
    }

    private static String text(MenuActivity menu, int id) {
        return ((TextView) view(menu, id)).getText().toString();
    }

    private static int wishes(StandInServer server, int userId) {
        int count = 0;
        for (int i = 0; i < server.data().getAsJsonArray("wishes").size(); i++) {
            if (server.data().getAsJsonArray("wishes").get(i).getAsJsonObject().get("userId").getAsInt() == userId) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject lastPurchase() {
        JsonArray purchases = StandInServer.shared().data().getAsJsonArray("purchases");
        return purchases.get(purchases.size() - 1).getAsJsonObject();
    }

    private static List<String> listOf(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }
}
