/*
 * Fashion-styled template built on AbstractTemplate. It reports a full-width drawer with a
 * translucent white background and a centered footer logo. The toolbar is drawn from a separator
 * drawable and colorized with the brand color, and it gets a brand-tinted back button. Menu icons
 * share one tint helper, and products appear in a two-column grid through
 * ProductsListFashionAdapter. The gallery is also marked as white in fullscreen, and the About Us
 * share button uses the same grey style as the remove-from-cart button.
 */
package com.ralvevex.app645.models.templates;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.ralvevex.app645.recyclers.FashionDrawerAdapter;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app645.recyclers.ProductsListFashionAdapter;
import com.ralvevex.app645.utils.ColorFilterHelper;
import com.ralvevex.app645.utils.ToolbarColorizeHelper;
import com.ralvevex.app645.views.BadgeView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class FashionTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        // The path is resolved relative to the app's assets folder.
        return "fonts/fashion/Heebo-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Returning true makes the inherited initDrawerContainer stretch the drawer to the full
        // screen width.
        return true;
    }

    @Override
    public RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        return new FashionDrawerAdapter(data);
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // The super call runs first so the full-width sizing is applied before the background is
        // set. The ARGB value has alpha E6 (230 of 255), so the drawer is about 90% opaque white.
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6ffffff"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        // In RelativeLayout, -1 is the TRUE value, so this turns on centering within the parent.
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // The toolbar background is replaced by a separator drawable instead of a brand fill, and
        // the brand color goes to the toolbar's contents through the colorize helper.
        toolbar.setBackgroundResource(R.drawable.fashion_toolbar_bottom_separator);
        ToolbarColorizeHelper.colorizeToolbar(toolbar, brandColor);
        // The resource must be a LayerDrawable whose layer with id toolbar_back_bg is a
        // GradientDrawable, otherwise a cast fails. The activity must already have a support
        // action bar for the indicator to be set.
        LayerDrawable backButtonDrawable = (LayerDrawable) activity.getResources().getDrawable(R.drawable.toolbar_back);
        GradientDrawable bg = (GradientDrawable) backButtonDrawable.findDrawableByLayerId(R.id.toolbar_back_bg);
        bg.setColor(brandColor);
        activity.getSupportActionBar().setHomeAsUpIndicator(backButtonDrawable);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // This reverses the default template's badge styling: the badge is brand-colored with
        // white text, and the icon itself sits on a brand-colored background.
        cartIcon.setImageResource(R.drawable.cart_icon);
        cartIcon.setBackgroundColor(brandColor);
        cartBadge.setBadgeBackgroundColor(brandColor);
        cartBadge.setTextColor(Color.WHITE);
    }

    @Override
    public void initSearchMenuItem(MenuItem menuItem, int brandColor) {
        // All four menu hooks in this template delegate to tintMenuIcon with the brand color.
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initLogoutMenuItem(MenuItem menuItem, int brandColor) {
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initChatAdminMenuItem(MenuItem menuItem, int brandColor) {
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initDoneMenuItem(MenuItem doneItem, int brandColor) {
        tintMenuIcon(doneItem, brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_fashion_item;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        // Two columns, so products fill the grid two per row.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(gridLayoutManager);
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

        // Only some of the inputs reach this adapter. The brand color provider, the add-to-cart
        // and photo-gallery listeners, and addToCartTextId() are not passed on.
        return new ProductsListFashionAdapter(productModels,
                imageDownloaderProvider,
                onProductDescriptionClickListener,
                currencyProvider,
                onProductLongTapListener,
                appSettingsProvider,
                myCartManagerProvider);
    }

    @Override
    public void initAboutUsToolbarShareButton(TextView shareButton) {
        // Reuses the grey background and black text of the remove-from-cart button.
        shareButton.setBackgroundResource(R.drawable.grey_button);
        shareButton.setTextColor(Color.BLACK);
    }

    @Override
    public boolean isWhiteGalleryFullscreen() {
        return true;
    }

    /**
     * The item's current icon is tinted through ColorFilterHelper and then set back on the menu
     * item.
     */
    private static void tintMenuIcon(MenuItem menuItem, int brandColor) {
        Drawable icon = menuItem.getIcon();
        ColorFilterHelper.colorifyDrawable(icon, brandColor);
        menuItem.setIcon(icon);
    }
}
