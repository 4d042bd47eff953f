/*
 * Displays products as cards with photo, name, price, an optional purchased quantity and an
 * add-to-cart control, and passes user taps to listeners that the screen supplies. The adapter
 * receives all providers and listeners once in its constructor. Listeners and the purchase symbol
 * go to each ViewHolder when it is created, while per-item data and display providers are passed
 * on every bind. The holder uses mPurchasedCurrencySymbol to decide whether it shows a purchase
 * row. After an add-to-cart, the holder calls the adapter's mOnUpdateListener, which rebinds every
 * row.
 */
package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ProductsListAdapter extends FilteredProductsListAdapter<ProductsListAdapter.ViewHolder> {

    private static final String TAG = ProductsListAdapter.class.getSimpleName();

    private final int mAddToCartTextId;

    private final AppSettingsProvider mAppSettingsProvider;

    private final BrandColorProvider mBrandColorProvider;

    private final ImageDownloaderProvider mImageDownloaderProvider;

    private final OnProductAddedToCartListener mOnAddToCartClickedListener;

    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;

    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;

    private final CurrencyProvider mCurrencyProvider;

    /**
     * When non-null, the list shows purchased items: the quantity is visible, the out-of-stock
     * overlay and add-to-cart button stay hidden, and prices are formatted with this symbol.
     */
    private final String mPurchasedCurrencySymbol;

    private final OnProductLongTapListener mOnProductLongTapListener;

    private final MyCartManagerProvider mMyCartManagerProvider;

    /**
     * Handed to every holder so that one row can make the adapter rebind all rows, which
     * re-evaluates canProductBeAdded for each product after something is added to the cart.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductsListAdapter(List<ShopProductModel> products, int addToCartTextId, AppSettingsProvider appSettingsProvider,
                               BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                               OnProductAddedToCartListener onAddToCartClickedListener,
                               OnOpenPhotoGalleryListener onOpenPhotoListener,
                               OnProductDescriptionClickListener onProductDescriptionClickListener,
                               CurrencyProvider currencyProvider,
                               String purchasedCurrencySymbol,
                               OnProductLongTapListener onProductLongTapListener,
                               MyCartManagerProvider myCartManagerProvider) {
        super(products);
        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
        mPurchasedCurrencySymbol = purchasedCurrencySymbol;
        mOnProductLongTapListener = onProductLongTapListener;
        mMyCartManagerProvider = myCartManagerProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        return new ViewHolder(view, mOnProductLongTapListener, mOnAddToCartClickedListener,
                mOnOpenPhotoListener, mOnProductDescriptionClickListener, mPurchasedCurrencySymbol,
                mMyCartManagerProvider, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item comes from the parent adapter's getProductByPosition, which works on the list
        // passed to super.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloaderProvider, mCurrencyProvider);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_icon)
        ImageView mAddIcon;

        @BindView(R.id.add_text)
        TextView mAddText;

        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;

        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;

        @BindView(R.id.product_name)
        TextView mTitleView;

        @BindView(R.id.quantity)
        TextView mQuantityView;

        @BindView(R.id.product_price)
        TextView mPriceView;

        @BindView(R.id.old_price)
        TextView mOldPrice;

        @BindView(R.id.add_to_cart_button)
        RelativeLayout mButtonView;

        /**
         * Set by bind and read by every click handler, so each tap refers to the product the row
         * currently shows.
         */
        private ShopProductModel mModel;

        private final OnProductLongTapListener mOnProductLongTapListener;

        private final OnProductAddedToCartListener mOnAddToCartClickedListener;

        private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;

        private final OnProductDescriptionClickListener mDescriptionListener;

        private final String mPurchasedCurrencySymbol;

        private final MyCartManagerProvider mMyCartManagerProvider;

        private final OnUpdateListener mOnUpdateListener;

        public ViewHolder(View root, OnProductLongTapListener onProductLongTapListener,
                          OnProductAddedToCartListener onAddToCartClickedListener,
                          OnOpenPhotoGalleryListener onOpenPhotoListener,
                          OnProductDescriptionClickListener descriptionListener,
                          String purchasedCurrencySymbol,
                          MyCartManagerProvider myCartManagerProvider,
                          OnUpdateListener onUpdateListener) {
            super(root);
            ButterKnife.bind(this, root);
            mOnProductLongTapListener = onProductLongTapListener;
            mOnAddToCartClickedListener = onAddToCartClickedListener;
            mOnOpenPhotoListener = onOpenPhotoListener;
            mDescriptionListener = descriptionListener;
            mPurchasedCurrencySymbol = purchasedCurrencySymbol;
            mMyCartManagerProvider = myCartManagerProvider;
            mOnUpdateListener = onUpdateListener;
        }

        /**
         * The brand colour goes on the add icon's background and the add text. The photo is loaded
         * through the image downloader, with product_default as its placeholder.
         */
        public void bind(ShopProductModel model, int addToCartTextId, AppSettingsProvider appSettingsProvider,
                         BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                         CurrencyProvider currencyProvider) {
            mModel = model;

            mAddIcon.setBackgroundColor(brandColorProvider.provideBrandColor());
            mAddText.setText(addToCartTextId);
            mAddText.setTextColor(brandColorProvider.provideBrandColor());

            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                    R.drawable.product_default, mProductPhotoView);

            // isOutOfStock applies only outside purchase mode: it is true when the cart manager
            // refuses the product or the model reports it out of stock. For example, in purchase
            // mode a refused product still gives false, so the overlay stays hidden.
            boolean isPurchase = mPurchasedCurrencySymbol != null;
            boolean canAddToCart = mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(model);
            boolean isOutOfStock = !isPurchase && (!canAddToCart || model.isOutOfStock());
            mOutOfStockHolder.setVisibility(isOutOfStock ? View.VISIBLE : View.GONE);
            // The quantity appears only in purchase lists, showing purchasedAmount as plain text.
            mQuantityView.setVisibility(isPurchase ? View.VISIBLE : View.GONE);
            if (isPurchase) {
                mQuantityView.setText(String.valueOf(model.purchasedAmount()));
            }
            mTitleView.setText(model.name());

            // This one prices-hidden flag drives both the price views, through
            // ProductListPriceHelper, and the visibility of the add button below.
            boolean areNoPrices = appSettingsProvider.provideAppSettings().isPricesHidden();

            ProductListPriceHelper.showListProductPrices(areNoPrices, model, mPurchasedCurrencySymbol,
                    currencyProvider, mPriceView, mOldPrice);

            // The add button shows only when all three hold: prices are visible, the product is
            // not out of stock, and this is not a purchase list. Hidden prices alone are enough to
            // hide it.
            mButtonView.setVisibility((!areNoPrices && !isOutOfStock && !isPurchase) ? View.VISIBLE : View.GONE);
        }

        /**
         * Shared by the photo, the button and the description container. It returns true even when
         * no listener is set, so the long press is always consumed and no click fires after it.
         */
        @OnLongClick({ R.id.description_container, R.id.product_photo, R.id.add_to_cart_button })
        boolean onDescriptionLongClicked() {
            Logger.v(TAG, "onDescriptionLongClicked");

            if (mOnProductLongTapListener != null) {
                mOnProductLongTapListener.onProductLongTap(mModel);
            }
            return true;
        }

        @OnClick(R.id.description_container)
        void onDescriptionClicked() {
            Logger.v(TAG, "onDescriptionClicked");
            showDescription();
        }

        @OnClick(R.id.add_to_cart_button)
        void onAddToCartClicked() {
            // Products with extra shop items open the description instead of being added directly.
            // Otherwise the add and the full rebind both happen only when a listener is set; the
            // rebind refreshes isOutOfStock and the button on every row.
            if (mModel.hasExtraShopItems()) {
                showDescription();
            } else {
                if (mOnAddToCartClickedListener != null) {
                    mOnAddToCartClickedListener.onProductAddedToCart(mModel);
                    mOnUpdateListener.update();
                }
            }
        }

        @OnClick(R.id.product_photo)
        void onProductPhotoClicked() {
            Logger.v(TAG, "onProductPhotoClicked");
            String productPicture = mModel.productPicture();
            // When Utils.isEmpty reports the picture as non-empty, the gallery opens at index 0 of
            // model.files(), anchored on the photo view; otherwise the tap falls back to the
            // description.
            if (!Utils.isEmpty(productPicture)) {
                mOnOpenPhotoListener.onOpenFullscreenPhotoGallery(mProductPhotoView, mModel.files(), 0);
            } else {
                showDescription();
            }
        }

        /**
         * Common path for description, button and photo taps; it does nothing when no description
         * listener was given.
         */
        private void showDescription() {
            if (mDescriptionListener != null) {
                mDescriptionListener.onProductDescriptionClicked(mProductPhotoView, mModel, descriptionType());
            }
        }

        // Purchased products open the description as type 2, all others as type 0
        private int descriptionType() {
            return (mPurchasedCurrencySymbol != null) ? 2 : 0;
        }
    }
}
