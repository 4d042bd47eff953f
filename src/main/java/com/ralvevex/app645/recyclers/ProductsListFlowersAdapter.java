/*
 * Shows shop products as flowers-style rows in a RecyclerView, each with a photo, name, price,
 * out-of-stock badge, add-to-cart button and view-more button. FilteredProductsListAdapter
 * supplies the product for each position. onBindViewHolder forwards that product, with the
 * adapter's providers, to ViewHolder.bind, which recomputes every view that depends on the
 * product. The row handlers report through the listeners given to the adapter, and adding a
 * product to the cart calls back into the adapter to rebind all rows. Product details open from
 * the view-more button, from the photo when the product has no picture, and from add-to-cart when
 * the product has extra shop items.
 */
package com.ralvevex.app645.recyclers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app645.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.recyclers.utils.ProductListPriceHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;

import java.util.List;

public class ProductsListFlowersAdapter extends FilteredProductsListAdapter<ProductsListFlowersAdapter.ViewHolder> {

    private static final String TAG = ProductsListFlowersAdapter.class.getSimpleName();

    /**
     * The string resource id used as the add-to-cart button label on every row.
     */
    private final int mAddToCartTextId;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;
    private final OnProductLongTapListener mOnProductLongTapListener;
    private final MyCartManagerProvider mMyCartManagerProvider;

    /**
     * Given to each holder so a row can make the adapter rebind everything after an add to cart.
     * That refreshes the badges and button visibility, which depend on the cart manager.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    /**
     * Only models reaches the superclass. The other arguments are kept for the adapter's lifetime
     * and shared by all rows.
     */
    public ProductsListFlowersAdapter(List<ShopProductModel> models, int addToCartTextId, AppSettingsProvider provider, BrandColorProvider brandColorProvider,
                                      ImageDownloaderProvider downloaderProvider, OnProductAddedToCartListener listener, OnOpenPhotoGalleryListener onOpenPhotoListener,
                                      OnProductDescriptionClickListener clickListener, CurrencyProvider currencyProvider, OnProductLongTapListener onProductLongTapListener,
                                      MyCartManagerProvider myCartManagerProvider) {
        super(models);
        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = provider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = downloaderProvider;
        mOnAddToCartClickedListener = listener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = clickListener;
        mCurrencyProvider = currencyProvider;
        mOnProductLongTapListener = onProductLongTapListener;
        mMyCartManagerProvider = myCartManagerProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still given so the layout params resolve against it.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_flowers_item, parent, false);
        // Every holder receives the same update listener, so any row can trigger a full refresh.
        return new ViewHolder(root, mOnProductLongTapListener, mOnOpenPhotoListener, mOnAddToCartClickedListener, mOnProductDescriptionClickListener, mMyCartManagerProvider, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopProductModel item = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        holder.bind(item, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider, mImageDownloaderProvider, mCurrencyProvider);
    }

    /**
     * Holds one row's views and the product last bound to it. Holders are reused across products,
     * so bind sets every view that depends on the product on each call.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root) View mRoot;
        @BindView(R.id.product_name) TextView mProductName;
        @BindView(R.id.product_photo) ImageView mProductPhotoView;
        @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
        @BindView(R.id.add_to_cart) TextView mAddToCartView;
        @BindView(R.id.price_label) TextView mPriceLabel;
        @BindView(R.id.price) TextView mPriceView;
        @BindView(R.id.old_price) TextView mOldPriceView;
        @BindView(R.id.view_more_info) TextView mViewMoreInfoView;

        private final OnProductLongTapListener mOnProductLongTapListener;
        private final OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
        private final OnProductAddedToCartListener mOnProductAddedToCartListener;
        private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
        private final MyCartManagerProvider mMyCartManagerProvider;
        private final OnUpdateListener mOnUpdateListener;

        /**
         * Written by bind and read by all the click handlers.
         */
        private ShopProductModel mModel;

        public ViewHolder(View root, OnProductLongTapListener listener, OnOpenPhotoGalleryListener galleryListener, OnProductAddedToCartListener addedToCartListener,
                          OnProductDescriptionClickListener descriptionListener, MyCartManagerProvider myCartManagerProvider, OnUpdateListener onUpdateListener) {
            super(root);
            // This fills the annotated fields, and it must happen before bind is called, because
            // bind dereferences them.
            ButterKnife.bind(this, root);
            mOnProductLongTapListener = listener;
            mOnOpenPhotoGalleryListener = galleryListener;
            mOnProductAddedToCartListener = addedToCartListener;
            mOnProductDescriptionClickListener = descriptionListener;
            mMyCartManagerProvider = myCartManagerProvider;
            mOnUpdateListener = onUpdateListener;
        }

        public void bind(ShopProductModel model, int addToCartTextId, AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider, ImageDownloaderProvider downloaderProvider, CurrencyProvider currencyProvider) {
            mModel = model;
            // product_default is the fallback drawable for the photo view.
            downloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);
            // This is true when the cart manager refuses another add or the product itself is
            // flagged out of stock. Example: an in-stock product that the cart will not take again
            // still shows the badge and loses its add-to-cart button.
            boolean outOfStock = !mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(model) || model.isOutOfStock();
            mOutOfStockHolder.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
            mProductName.setText(model.name());

            // The cast requires the add_to_cart background in the layout to be a GradientDrawable;
            // otherwise bind throws ClassCastException.
            GradientDrawable addToCartBg = (GradientDrawable) mAddToCartView.getBackground();
            int brandColor = brandColorProvider.provideBrandColor();
            addToCartBg.setColor(brandColor);
            // A stroke width of 0 leaves the button as a solid brand-coloured shape with no
            // visible outline.
            addToCartBg.setStroke(0, 0);

            boolean hidePrices = appSettingsProvider.provideAppSettings().isPricesHidden();

            // Products with dimensions get the starting-price label, and all others get the plain
            // price label.
            mPriceLabel.setText(model.hasDimensions() ? R.string.START_FROM : R.string.PRICE);
            // Example: with prices shown and the product in stock, the button is visible. Hiding
            // prices, or either out-of-stock condition, removes the button and frees its space.
            mAddToCartView.setVisibility(hidePrices || outOfStock ? View.GONE : View.VISIBLE);
            mAddToCartView.setText(addToCartTextId);
            // This is the same helper the fashion rows use, given the hide-prices flag, the
            // product and this row's price and old-price views.
            ProductListPriceHelper.showListProductPrices(hidePrices, model, null, currencyProvider, mPriceView, mOldPriceView);

            GradientDrawable viewMoreBg = (GradientDrawable) mViewMoreInfoView.getBackground();
            // The view-more background gets a fixed colour parsed from a hex literal, not the
            // brand colour, whatever the variable name says.
            int viewMoreBrandColor = Color.parseColor("#f6f6f6");
            viewMoreBg.setColor(viewMoreBrandColor);
            viewMoreBg.setStroke(0, 0);
        }

        @OnLongClick(R.id.root)
        boolean onProductLongClicked() {
            Logger.v(TAG, "onProductLongClicked");
            if (mOnProductLongTapListener != null) {
                mOnProductLongTapListener.onProductLongTap(mModel);
            }
            // Returning true consumes the long press even when no listener is set, so no click
            // follows it.
            return true;
        }

        @OnClick(R.id.product_photo)
        void onProductPhotoClicked() {
            Logger.v(TAG, "onProductPhotoClicked");
            String photo = mModel.productPicture();
            // If the product has a picture, the gallery listener gets the photo view, the
            // product's files and 0. Otherwise the tap falls back to showing the description.
            if (!Utils.isEmpty(photo)) {
                mOnOpenPhotoGalleryListener.onOpenFullscreenPhotoGallery(mProductPhotoView, mModel.files(), 0);
            } else {
                showDescription();
            }
        }

        @OnClick(R.id.add_to_cart)
        void onAddToCartClicked() {
            Logger.v(TAG, "onAddToCartClicked");
            // Products with extra shop items are not added directly; the description is shown
            // instead.
            if (mModel.hasExtraShopItems()) {
                showDescription();
            } else {
                if (mOnProductAddedToCartListener != null) {
                    mOnProductAddedToCartListener.onProductAddedToCart(mModel);
                    // This runs only after a listener has handled the add. It triggers
                    // notifyDataSetChanged, so every row's out-of-stock state and button
                    // visibility are recomputed.
                    mOnUpdateListener.update();
                }
            }
        }

        @OnClick(R.id.view_more_info)
        void onViewMoreClicked() {
            Logger.v(TAG, "onViewMoreClicked");
            showDescription();
        }

        /**
         * Used by the photo, add-to-cart and view-more handlers. It does nothing when no
         * description listener was given.
         */
        private void showDescription() {
            if (mOnProductDescriptionClickListener != null) {
                mOnProductDescriptionClickListener.onProductDescriptionClicked(mProductPhotoView, mModel, 0);
            }
        }
    }
}
