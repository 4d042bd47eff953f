/*
 * Shows restaurant-style products in a `RecyclerView`, inflating `product_restaurant_item` for
 * each row and filling it from the `ShopProductModel` at the bound position. The adapter passes
 * its listeners to each `ViewHolder` once, at creation. It passes its providers on every `bind`,
 * because a recycled holder shows different products over time. The holder keeps the last bound
 * model, and its click handlers act on that model. Photo taps open the gallery or the description;
 * add-to-cart taps open the description or add the item and then refresh every row through the
 * adapter's update listener; view-more taps open the description.
 */
package com.ralvevex.app645.recyclers;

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

public class ProductsListRestaurantAdapter extends FilteredProductsListAdapter<ProductsListRestaurantAdapter.ViewHolder> {
    private final static String TAG = ProductsListRestaurantAdapter.class.getSimpleName();
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;
    /**
     * String resource for the button label on products without dimensions; products with
     * dimensions use `START_FROM` instead.
     */
    private final int mAddToCartTextId;
    private final OnProductLongTapListener mOnProductLongTapListener;
    private final MyCartManagerProvider mMyCartManagerProvider;

    public ProductsListRestaurantAdapter(List<ShopProductModel> products, int addToCartTextId, AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                                         ImageDownloaderProvider imageDownloaderProvider, OnProductAddedToCartListener onAddToCartClickedListener,
                                         OnOpenPhotoGalleryListener onOpenPhotoListener, OnProductDescriptionClickListener onProductDescriptionClickListener, CurrencyProvider currencyProvider,
                                         OnProductLongTapListener onProductLongTapListener, MyCartManagerProvider myCartManagerProvider) {
        super(products);
        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
        mOnProductLongTapListener = onProductLongTapListener;
        mMyCartManagerProvider = myCartManagerProvider;
    }

    @Override
    public ProductsListRestaurantAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_restaurant_item, parent, false);
        // The listeners are fixed for the life of the holder. Per-item data arrives only through
        // `bind`, because holders are reused for other positions.
        return new ProductsListRestaurantAdapter.ViewHolder(view, mOnProductLongTapListener, mOnOpenPhotoListener, mOnProductDescriptionClickListener,
                mOnAddToCartClickedListener, mMyCartManagerProvider, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        // All display state is recomputed on every bind, so a recycled row never keeps visibility
        // or text from the product it showed before.
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider, mImageDownloaderProvider, mCurrencyProvider);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final OnProductLongTapListener mOnProductLongTapListener;
        private final OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
        private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
        private final OnProductAddedToCartListener mOnProductAddedToCartListener;
        private final MyCartManagerProvider mMyCartManagerProvider;
        private final OnUpdateListener mOnUpdateListener;

        @BindView(R.id.root) View mRoot;
        @BindView(R.id.product_name) TextView mProductName;
        @BindView(R.id.product_description) TextView mProductDescription;
        @BindView(R.id.product_photo) ImageView mProductPhotoView;
        @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;
        @BindView(R.id.add_to_cart) View mAddToCartView;
        @BindView(R.id.add_to_cart_label) TextView mAddToCartLabel;
        @BindView(R.id.price) TextView mPriceView;
        @BindView(R.id.old_price) TextView mOldPriceView;

        /**
         * Set by `bind` and read by every click handler. It is null until the first bind, and the
         * handlers dereference it without a check.
         */
        private ShopProductModel mModel;

        public ViewHolder(View root, OnProductLongTapListener onProductLongTapListener, OnOpenPhotoGalleryListener onOpenPhotoListener,
                          OnProductDescriptionClickListener descriptionListener, OnProductAddedToCartListener onAddToCartClickedListener,
                          MyCartManagerProvider myCartManagerProvider, OnUpdateListener onUpdateListener) {
            super(root);
            // Fills the `@BindView` fields and attaches the `@OnClick` and `@OnLongClick`
            // handlers. It must run before `bind` touches any view; the returned unbinder is not
            // kept.
            ButterKnife.bind(this, root);
            mOnProductLongTapListener = onProductLongTapListener;
            mOnOpenPhotoGalleryListener = onOpenPhotoListener;
            mOnProductDescriptionClickListener = descriptionListener;
            mOnProductAddedToCartListener = onAddToCartClickedListener;
            mMyCartManagerProvider = myCartManagerProvider;
            mOnUpdateListener = onUpdateListener;
        }

        public void bind(ShopProductModel model, int addToCartTextId, AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                         ImageDownloaderProvider imageDownloaderProvider, CurrencyProvider currencyProvider) {
            mModel = model;
            // A product counts as out of stock if the cart manager refuses it or the model says
            // so. For example, `canProductBeAdded` false with `isOutOfStock` false still shows the
            // badge and hides the button.
            boolean isOutOfStock = !mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(model) || model.isOutOfStock();
            mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);

            imageDownloaderProvider.getImageDownloader()
                    .downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);

            mProductName.setText(model.name());
            mProductDescription.setText(model.description());

            // The cast requires the `add_to_cart` background to be a `GradientDrawable`; any other
            // drawable type throws `ClassCastException` here.
            GradientDrawable addToOrderDrawable = (GradientDrawable)mAddToCartView.getBackground();
            addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());

            // Hidden prices mean catalogue mode, which hides the add button below.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            mAddToCartLabel.setText(model.hasDimensions() ? R.string.START_FROM : addToCartTextId);
            // With catalogue false and in stock, the button is visible; if either condition is
            // true, it is gone.
            mAddToCartView.setVisibility(isCatalogue || isOutOfStock ? View.GONE : View.VISIBLE);

            // Price text and old-price visibility are delegated to the helper, which also receives
            // the catalogue flag.
            ProductListPriceHelper.showListProductPrices(isCatalogue, model, null, currencyProvider, mPriceView, mOldPriceView);
        }

        @OnLongClick(R.id.root)
        boolean onRootLongClicked() {
            Logger.v(TAG, "onRootLongClicked");
            if (mOnProductLongTapListener != null) {
                mOnProductLongTapListener.onProductLongTap(mModel);
            }
            // Always consumes the long press, even when no listener is set, so the row's own
            // handling of the press stops here.
            return true;
        }

        @OnClick(R.id.product_photo)
        void onProductPhotoClicked() {
            Logger.v(TAG, "onProductPhotoClicked");
            String productPicture = mModel.productPicture();
            // A product with a picture opens the fullscreen gallery over `mModel.files()`,
            // starting at index 0. Without one, the tap falls back to the description.
            if (!Utils.isEmpty(productPicture)) {
                mOnOpenPhotoGalleryListener.onOpenFullscreenPhotoGallery(mProductPhotoView, mModel.files(), 0);
            } else {
                showDescription();
            }
        }

        @OnClick(R.id.add_to_cart)
        void onAddToCartClicked() {
            Logger.v(TAG, "onAddToCartClicked");
            // Products with extra shop items go to the description instead of straight into the
            // cart.
            if (mModel.hasExtraShopItems()) {
                showDescription();
            } else {
                if (mOnProductAddedToCartListener != null) {
                    mOnProductAddedToCartListener.onProductAddedToCart(mModel);
                    // This runs only when an add listener exists. `update` calls
                    // `notifyDataSetChanged`, so every row rebinds and rechecks
                    // `canProductBeAdded`, and out-of-stock badges and buttons reflect the cart
                    // after the add.
                    mOnUpdateListener.update();
                }
            }
        }

        @OnClick(R.id.view_more_info)
        void onViewMoreClicked() {
            Logger.v(TAG, "onViewMoreClicked");
            showDescription();
        }

        private void showDescription() {
            // Every call passes position 0, whichever control triggered it.
            int position = 0;
            if (mOnProductDescriptionClickListener != null) {
                mOnProductDescriptionClickListener.onProductDescriptionClicked(mProductPhotoView, mModel, position);
            }
        }
    }

    /**
     * Initialized during construction, before any `onCreateViewHolder` call, so each holder
     * receives a non-null listener. It refreshes the whole list rather than a single row.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };
}
