/*
 * Plain template built on AbstractTemplate. It uses a standard-width drawer, a toolbar filled with
 * the brand color, and a white cart badge with brand-colored text. Shop categories and products
 * appear as vertical lists separated by dividers. Products are bound by ProductsListAdapter, which
 * receives the add-to-cart and photo-gallery listeners along with the shared label from
 * addToCartTextId().
 */
package com.ralvevex.app645.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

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
import com.ralvevex.app645.recyclers.DefaultDrawerAdapter;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app645.recyclers.ProductsListAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.views.BadgeView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class DefaultTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        // Returning false makes the inherited initDrawerContainer leave the drawer's width and
        // margin untouched.
        return false;
    }

    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        // The brand color is ignored; the drawer adapter gets only the items.
        return new DefaultDrawerAdapter(data);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // The whole toolbar background takes the brand color.
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // The badge swaps the colors: a white background with the count in the brand color.
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // Only a divider is added here; the layout manager for this recycler is not set by this
        // template.
        RecyclerView.ItemDecoration dividerItemDecoration = new SimpleDividerItemDecoration(recycler.getContext());
        recycler.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_item;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        // Dividers plus a vertical LinearLayoutManager give one product per row.
        RecyclerView.ItemDecoration divider = new SimpleDividerItemDecoration(context);
        recycler.addItemDecoration(divider);
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> productModels,
                                                             AppSettingsProvider appSettingsProvider,
                                                             BrandColorProvider brandColorProvider,
                                                             ImageDownloaderProvider imageDownloaderProvider,
                                                             OnProductAddedToCartListener onAddToCartClickedListener,
                                                             OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                             OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                             CurrencyProvider currencyProvider,
                                                             OnProductLongTapListener onProductLongTapListener,
                                                             MyCartManagerProvider myCartManagerProvider) {

        // Unlike the fashion adapter, this one receives the brand color provider, the add-to-cart
        // and photo-gallery listeners, and the label from addToCartTextId(). One argument between
        // the currency provider and the long-tap listener is passed as null.
        return new ProductsListAdapter(productModels,
                addToCartTextId(),
                appSettingsProvider,
                brandColorProvider,
                imageDownloaderProvider,
                onAddToCartClickedListener,
                onOpenPhotoListener,
                onProductDescriptionClickListener,
                currencyProvider,
                null,
                onProductLongTapListener,
                myCartManagerProvider);
    }
}
