/*
 * Supplies a concrete AbstractTemplate with restaurant-named resources, a custom font path, a
 * mostly opaque black drawer background and one background color shared by the shop recyclers.
 * Besides styling views passed to its init methods, it inflates its own add-to-cart,
 * remove-from-cart and marketing dialog buttons, and colors the positive ones from the
 * BrandColorProvider at the moment they are created. addToCartTextId is overridden once and used
 * by both the product adapter and the add-to-cart button, so the label is the same in both places.
 * Its only state is the static RECYCLER_BG constant, and every factory method builds new objects.
 */
package com.ralvevex.app645.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app645.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app645.models.DrawerItem;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app645.recyclers.ProductsListRestaurantAdapter;
import com.ralvevex.app645.recyclers.RestaurantDrawerAdapter;
import com.ralvevex.app645.views.BadgeView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class RestaurantTemplate extends AbstractTemplate {

    /**
     * Parsed once when the class loads, this color is used for both the shop-category and
     * product-list recyclers so the two screens match.
     */
    private static final int RECYCLER_BG = Color.parseColor("#f7f7f7");

    @Override
    public String getFontName() {
        // Returns a font path inside the restaurant fonts folder in place of the inherited font
        // name.
        return "fonts/restaurant/Rubik-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        // The adapter is built from the items alone; the brandColor argument is not passed on.
        return new RestaurantDrawerAdapter(data);
    }

    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_restaurant_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_restaurant_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_restaurant_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_restaurant_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_restaurant_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_restaurant_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_restaurant_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_restaurant_booking;
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // The base setup runs first and the background is set afterwards, so this color replaces
        // any background the base applies.
        super.initDrawerContainer(drawerContainer);
        // In the #AARRGGBB form, an alpha of E6 is 230 out of 255, so the drawer is black at about
        // 90% opacity.
        drawerContainer.setBackgroundColor(Color.parseColor("#E6000000"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The footer logo's image is replaced, and its position is left as it is.
        footerLogo.setImageResource(R.drawable.nav_footer_black_transparent);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_restaurant_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // The categories recycler gets only a background color and no divider decoration.
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_restaurant_item;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
        // The product list uses the same background color as the category list, with items laid
        // out vertically.
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                             AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                                                             OnProductAddedToCartListener onAddToCartClickedListener, OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                             OnProductDescriptionClickListener onProductDescriptionClickListener, CurrencyProvider currencyProvider,
                                                             OnProductLongTapListener onProductLongTapListener, MyCartManagerProvider myCartManagerProvider) {
        // Here addToCartTextId() resolves to this class's override, so the adapter receives
        // RESTAURANT_ADD_TO_CART.
        return new ProductsListRestaurantAdapter(products, addToCartTextId(), appSettingsProvider, brandColorProvider, imageDownloaderProvider,
                onAddToCartClickedListener, onOpenPhotoListener, onProductDescriptionClickListener, currencyProvider, onProductLongTapListener, myCartManagerProvider);
    }

    @Override
    public int addToCartTextId() {
        return R.string.RESTAURANT_ADD_TO_CART;
    }

    @Override
    public TextView createAddToCartButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        // Passing false for attachToRoot lets root supply the layout params without adding the
        // button, so the caller must attach it; the cast requires the layout's root view to be a
        // TextView.
        TextView button = (TextView) LayoutInflater.from(context).
                inflate(R.layout.content_button_accept_restaurant, root, false);
        // The brand color is read when the button is created, so a later brand color change does
        // not recolor buttons that already exist.
        button.setBackgroundColor(brandColorProvider.provideBrandColor());
        button.setText(addToCartTextId());
        return button;
    }

    @Override
    public TextView createRemoveFromCartButton(Context context, ViewGroup root) {
        // Inflates the same layout as the add button, so the two buttons differ only in their
        // fixed background color and their label.
        TextView button = (TextView) LayoutInflater.from(context).
                inflate(R.layout.content_button_accept_restaurant, root, false);
        button.setBackgroundColor(Color.parseColor("#cfcfcf"));
        button.setText(R.string.REMOVE_FROM_CART);
        return button;
    }

    @Override
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup container, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).
                inflate(R.layout.content_marketing_dialog_positive_button_restaurant, container, false);
        // The cast requires the positive-button layout to use a GradientDrawable background; any
        // other drawable type throws ClassCastException.
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        // A stroke width of 0 removes any outline the layout's shape defines, leaving only the
        // brand-color fill.
        addToOrderDrawable.setStroke(0, 0);

        return button;
    }

    @Override
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup container) {
        // The negative button is returned with its layout's styling unchanged and no brand color
        // applied.
        return (TextView) LayoutInflater.from(context).
                inflate(R.layout.content_marketing_dialog_negative_button_restaurant, container, false);
    }
}
