/*
 * Base class for the app's visual templates. Subclasses must supply the drawer adapter, the
 * toolbar and cart-icon styling, the shop-category and product-list recycler setup, and the
 * product list adapter. This class gives overridable defaults for everything else: null drawer
 * icons, no-op menu and logo hooks, and a linear drawer layout. It also provides factory methods
 * that inflate and style shared widgets. The feed and shop-category adapter factories call back
 * into feedItemId() and shopCategoryLayoutItemId(), so a template changes those item layouts by
 * overriding one small method.
 */
package com.ralvevex.app645.models.templates;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app645.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app645.models.DrawerItem;
import com.ralvevex.app645.models.account.UserProfile;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.shop.ShopCategoryModel;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.recyclers.FeedAdapter;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app645.recyclers.ShopCategoriesAdapter;
import com.ralvevex.app645.utils.AddToCartStyleHelper;
import com.ralvevex.app645.utils.MeasureUtils;
import com.ralvevex.app645.views.BadgeView;
import com.ralvevex.app645.views.FeedView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTemplate {
    public abstract boolean isFullWidthDrawer();

    public abstract RecyclerView.Adapter getDrawerAdapter(List<DrawerItem> data, int brandColor);

    /**
     * Null means no font name is supplied; FashionTemplate returns an asset path instead.
     */
    public String getFontName() { return null; }

    public abstract void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor);
    public abstract void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor);
    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler);
    public abstract int shopCategoryLayoutItemId();
    public abstract void initProductListRecycler(RecyclerView recycler);
    public abstract FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> productModels,
                                                                      AppSettingsProvider appSettingsProvider,
                                                                      BrandColorProvider brandColorProvider,
                                                                      ImageDownloaderProvider imageDownloaderProvider,
                                                                      OnProductAddedToCartListener onAddToCartClickedListener,
                                                                      OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                                      CurrencyProvider currencyProvider,
                                                                      OnProductLongTapListener onProductLongTapListener,
                                                                      MyCartManagerProvider myCartManagerProvider);

    /**
     * The default drawer is a vertical list; templates may override this to use another
     * arrangement.
     */
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * The drawer icon hooks return boxed Integers so null can stand for "no icon chosen". A
     * subclass returns a resource id to supply one.
     */
    public Integer drawerFeedIcon() {
        return null;
    }

    public Integer drawerShopIcon() {
        return null;
    }

    public Integer drawerGalleryIcon() {
        return null;
    }

    public Integer drawerChatIcon() {
        return null;
    }

    public Integer drawerMyProfileIcon() {
        return null;
    }

    public Integer drawerAboutIcon() {
        return null;
    }

    public Integer drawerMyAccountIcon() {
        return null;
    }

    public Integer drawerBookingIcon() {
        return null;
    }

    /**
     * Defaults to 0; a subclass overrides this to supply its own value.
     */
    public int drawerIconId() {
        return 0;
    }

    /**
     * Only templates reporting a full-width drawer are changed. The cast requires the container to
     * be a direct child of a DrawerLayout, otherwise a ClassCastException is thrown.
     */
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        if (isFullWidthDrawer()) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
            params.width = DrawerLayout.LayoutParams.MATCH_PARENT;
            // DrawerLayout keeps a 64dp gap beside a drawer, and a negative start margin of the
            // same size cancels it so the drawer can span the screen. For example, at density 2.0
            // the margin is -128px.
            int marginForFullWidth = -MeasureUtils.dp2px(drawerContainer.getResources(), 64.0F);
            params.setMarginStart(marginForFullWidth);
            drawerContainer.setLayoutParams(params);
        }
    }

    /**
     * The empty hooks here and below let a template opt in to styling the footer logo and menu
     * items; the default leaves them as inflated.
     */
    public void initFooterLogo(ImageView footerLogo) { }

    public void initSearchMenuItem(MenuItem menuItem, int brandColor) { }

    public void initLogoutMenuItem(MenuItem menuItem, int brandColor) { }

    public void initChatAdminMenuItem(MenuItem menuItem, int brandColor) { }

    public void initDoneMenuItem(MenuItem doneItem, int brandColor) { }

    public FeedAdapter getFeedAdapter(Context context,
                                      List<FeedModel> modelsList,
                                      UserProfile userProfile,
                                      LoggedUserIdProvider loggedUserIdProvider,
                                      OnSendMessageClickedListener onSendMessageClickedListener,
                                      OnOpenProfileClickedListener onOpenProfileClickedListener,
                                      BrandColorProvider brandColorProvider,
                                      FeedView.OnShareClickedListener onShareClickedListener,
                                      OnFeedLikeToggledListener onFeedLikeToggledListener,
                                      OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                                      OnFeedLikesClickedListener onFeedLikesClickedListener,
                                      OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                                      OnFeedReportClickedListener onFeedReportClickedListener,
                                      ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener) {

        // The item layout comes from feedItemId(), so a subclass can swap the feed row layout
        // without overriding this whole factory.
        return new FeedAdapter(context,
                feedItemId(),
                modelsList,
                userProfile,
                loggedUserIdProvider,
                onSendMessageClickedListener,
                onOpenProfileClickedListener,
                brandColorProvider,
                onShareClickedListener,
                onFeedLikeToggledListener,
                onFeedCommentsClickedListener,
                onFeedLikesClickedListener,
                onFeedPhotoClickedListener,
                onFeedReportClickedListener,
                imageDownloaderProvider,
                onProductDescriptionClickListener);
    }

    public int feedItemId() {
        return R.layout.feed_item;
    }

    /**
     * The default list comes from Collections.emptyList, which is immutable, so callers must not
     * add decorations to it.
     */
    public List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        return Collections.emptyList();
    }

    public RecyclerView.Adapter getShopCategoriesAdapter(List<ShopCategoryModel> categories, ImageDownloaderProvider imageDownloaderProvider, OnCategoryPickedListener onCategoryPickedListener) {
        // The row layout comes from the abstract shopCategoryLayoutItemId(), so each template's
        // category row feeds the same shared adapter.
        return new ShopCategoriesAdapter(categories, shopCategoryLayoutItemId(), imageDownloaderProvider, onCategoryPickedListener);
    }

    public int addToCartTextId() {
        // createAddToCartButton and DefaultTemplate's product adapter both read this label, so one
        // override changes both.
        return R.string.ADD_TO_CART;
    }
    
    public void initAboutUsToolbarShareButton(TextView shareButton) { }

    public boolean isWhiteGalleryFullscreen() {
        return false;
    }

    /**
     * The button is inflated with attachToRoot false, so root only supplies layout params and the
     * caller must add the button itself. Background, text color and the left-side icon all come
     * from AddToCartStyleHelper, keyed on the brand color provider.
     */
    public TextView createAddToCartButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, root, false);
        Resources resources = context.getResources();
        button.setBackground(AddToCartStyleHelper.addButtonBackground(resources, brandColorProvider));
        button.setTextColor(AddToCartStyleHelper.addButtonTextColor(brandColorProvider));
        button.setCompoundDrawablesWithIntrinsicBounds(AddToCartStyleHelper.addButtonIcon(resources, brandColorProvider), null, null, null);
        button.setText(addToCartTextId());
        return button;
    }

    public TextView createRemoveFromCartButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, root, false);
        // Unlike the add button, this style is fixed grey with black text and does not follow the
        // brand color.
        button.setBackgroundResource(R.drawable.grey_button);
        button.setTextColor(Color.BLACK);
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_cart_btn, 0, 0, 0);
        button.setText(R.string.REMOVE_FROM_CART);
        return button;
    }

    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_positive_button, root, false);
        // The cast requires the layout's background to be a shape drawable. Its fill is replaced
        // with the brand color, and a zero-width stroke removes any border.
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        addToOrderDrawable.setStroke(0, 0);
        return button;
    }

    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_negative_button, root, false);
        GradientDrawable viewMoreDrawable = (GradientDrawable) button.getBackground();
        // The negative button uses a fixed light grey fill instead of the brand color, with its
        // stroke removed the same way.
        viewMoreDrawable.setColor(Color.parseColor("#f6f6f6"));
        viewMoreDrawable.setStroke(0, 0);
        return button;
    }
}
