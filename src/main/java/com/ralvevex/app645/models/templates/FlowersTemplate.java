/*
 * Supplies a concrete AbstractTemplate whose overrides return flower-named drawable and layout
 * resources, a two-column drawer grid, and the adapters and divider decorations used on shop
 * screens. Callers read the resource ids and factory results, then pass their views to the init
 * methods, which style them in place: the toolbar and cart badge take the brand color, the footer
 * logo is centered, and the recyclers get dividers and a layout manager. No state is kept between
 * calls, so each factory method builds a new object every time.
 */
package com.ralvevex.app645.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.ralvevex.app645.recyclers.FlowersDrawerAdapter;
import com.ralvevex.app645.recyclers.ProductsListFlowersAdapter;
import com.ralvevex.app645.recyclers.decorations.GridDividerItemDecoration;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.views.BadgeView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class FlowersTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        // The drawer is requested at full width, which gives the two-column grid below room for
        // its cells.
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        // Drawer items are placed two per row, so with five items the fifth sits alone in the left
        // column of a third row.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        // The brand color is passed on to the drawer adapter, so drawer items can be tinted per
        // brand.
        return new FlowersDrawerAdapter(data, brandColor);
    }

    @Override
    public Integer drawerFeedIcon() {
        // Each drawer icon is returned as a boxed Integer drawable id to match the overridden
        // signatures.
        return R.drawable.ic_flowers_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_flowers_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_flowers_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_flowers_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_flowers_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_flowers_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_flowers_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_flowers_booking;
    }

    @Override
    public int drawerIconId() {
        return R.drawable.ic_flowers_drawer;
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The cast requires the logo's current layout params to be RelativeLayout params, which
        // means the logo must sit inside a RelativeLayout; any other parent makes it throw
        // ClassCastException.
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The modified params are set back on the view so that the new centering rule is applied
        // on the next layout pass.
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // Only the toolbar background is changed; the activity is not touched here.
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // The badge reverses the toolbar's colors: a white background with the brand color as
        // text, while the toolbar uses the brand color as its background.
        cartIcon.setImageResource(R.drawable.ic_flowers_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // RecyclerView keeps every decoration it is given, so calling this twice on the same
        // recycler would draw each divider twice.
        recycler.addItemDecoration(new SimpleDividerItemDecoration(recycler.getContext()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_flowers_item;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context));
        // LinearLayoutManager built from only a context lays items out vertically, giving one
        // product per row with a divider between rows.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public List<RecyclerView.ItemDecoration> getItemDecorations(final Context context) {
        // Double-brace initialization creates an anonymous ArrayList subclass that holds the
        // captured context and a reference to this template; the list contains a single grid
        // divider.
        return new ArrayList<RecyclerView.ItemDecoration>() {
            {
                add(new GridDividerItemDecoration(context));
            }
        };
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                             AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                                                             OnProductAddedToCartListener onAddToCartClickedListener, OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                             OnProductDescriptionClickListener onProductDescriptionClickListener, CurrencyProvider currencyProvider,
                                                             OnProductLongTapListener onProductLongTapListener, MyCartManagerProvider myCartManagerProvider) {
        // addToCartTextId() is not overridden in this class, so the label id comes from the
        // inherited implementation; every other argument is forwarded to the adapter in the same
        // order.
        return new ProductsListFlowersAdapter(products, addToCartTextId(), appSettingsProvider, brandColorProvider, imageDownloaderProvider,
                onAddToCartClickedListener, onOpenPhotoListener, onProductDescriptionClickListener, currencyProvider, onProductLongTapListener, myCartManagerProvider);
    }
}
