/*
 * Shows a list of shop products as fashion-style rows in a RecyclerView, built on
 * FilteredProductsListAdapter, which supplies the product for each position. onCreateViewHolder
 * inflates product_fashion_item and gives a new ViewHolder the click listener, the long-tap
 * listener and the cart provider. onBindViewHolder passes the product and the image, currency and
 * settings providers to ViewHolder.bind, which fills in the name, prices, out-of-stock badge and
 * photo. Taps and long taps on the row root go back out through the listeners, using the model
 * stored by the latest bind.
 */
package com.ralvevex.app645.recyclers;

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
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.recyclers.utils.ProductListPriceHelper;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

public class ProductsListFashionAdapter extends FilteredProductsListAdapter<ProductsListFashionAdapter.ViewHolder> {

    private static final String TAG = ProductsListFashionAdapter.class.getSimpleName();

    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;
    private final OnProductLongTapListener mOnProductLongTapListener;
    private final AppSettingsProvider mAppSettingsProvider;
    private final MyCartManagerProvider mMyCartManagerProvider;

    /**
     * Only models goes to the superclass. Every other argument is held for the adapter's lifetime
     * and shared by all the rows it creates.
     */
    public ProductsListFashionAdapter(List<ShopProductModel> models, ImageDownloaderProvider imageDownloaderProvider, OnProductDescriptionClickListener listener,
                                      CurrencyProvider currencyProvider, OnProductLongTapListener onProductLongTapListener, AppSettingsProvider appSettingsProvider, MyCartManagerProvider myCartManagerProvider) {
        super(models);
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductDescriptionClickListener = listener;
        mCurrencyProvider = currencyProvider;
        mOnProductLongTapListener = onProductLongTapListener;
        mAppSettingsProvider = appSettingsProvider;
        mMyCartManagerProvider = myCartManagerProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params resolve against it.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_fashion_item, parent, false);
        return new ViewHolder(root, mOnProductDescriptionClickListener, mOnProductLongTapListener, mMyCartManagerProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is resolved by the superclass's getProductByPosition, not by a list kept in
        // this class.
        ShopProductModel item = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, " + item);
        holder.bind(item, mImageDownloaderProvider, mCurrencyProvider, mAppSettingsProvider);
    }

    /**
     * Holds one row's views and the last product bound to it. The same holder is reused for
     * different products as the list scrolls, so bind resets every view that depends on the
     * product.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor and nulled again by the
         * binder's unbind.
         */
        @BindView(R.id.product_root) View mRoot;
        @BindView(R.id.product_name) TextView mTitleView;
        @BindView(R.id.product_price) TextView mPriceView;
        @BindView(R.id.old_price) TextView mOldPrice;
        @BindView(R.id.product_photo) ImageView mProductPhotoView;
        @BindView(R.id.out_of_stock_holder) ImageView mOutOfStockHolder;

        private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
        private final OnProductLongTapListener mOnProductLongTapListener;
        private final MyCartManagerProvider mMyCartManagerProvider;

        /**
         * Set by bind and read by the click handlers, so a tap reports the product the row shows
         * at that moment.
         */
        private ShopProductModel mModel;

        public ViewHolder(View root, OnProductDescriptionClickListener clickListener, OnProductLongTapListener onProductLongTapListener, MyCartManagerProvider provider) {
            super(root);
            // This must run before bind, because bind dereferences the annotated view fields.
            ButterKnife.bind(this, root);
            mOnProductDescriptionClickListener = clickListener;
            mOnProductLongTapListener = onProductLongTapListener;
            mMyCartManagerProvider = provider;
        }

        public void bind(ShopProductModel productModel, ImageDownloaderProvider downloaderProvider, CurrencyProvider currencyProvider, AppSettingsProvider appSettingsProvider) {
            mModel = productModel;
            mTitleView.setText(mModel.name());
            // When the settings hide prices, this flag tells the price helper to treat the list as
            // a catalogue.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            ProductListPriceHelper.showListProductPrices(isCatalogue, mModel, null, currencyProvider, mPriceView, mOldPrice);
            // Either condition alone is enough for the badge. Example: a product not flagged out
            // of stock, but which the cart manager will not let be added again, still shows the
            // badge.
            boolean outOfStock = !mMyCartManagerProvider.provideMyCartManager().canProductBeAdded(productModel) || mModel.isOutOfStock();
            // Both branches set the visibility, so a badge left from a previously bound product
            // never stays. GONE also frees the badge's space.
            mOutOfStockHolder.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
            // product_default is passed as the fallback drawable for the photo view.
            downloaderProvider.getImageDownloader().downloadArtyGeekImage(mModel.productPicture(), R.drawable.product_default, mProductPhotoView);
        }

        @OnLongClick(R.id.product_root)
        boolean onProductLongClicked() {
            Logger.v(TAG, "onProductLongClicked");
            if (mOnProductLongTapListener != null) {
                mOnProductLongTapListener.onProductLongTap(mModel);
            }
            // Returning true consumes the long press even when no listener is set, so the row's
            // click handler does not fire after it.
            return true;
        }

        @OnClick(R.id.product_root)
        void onProductClicked() {
            Logger.v(TAG, "onProductClicked");
            if (mOnProductDescriptionClickListener != null) {
                // The photo view is passed together with the bound product.
                mOnProductDescriptionClickListener.onProductDescriptionClicked(mProductPhotoView, mModel, 0);
            }
        }
    }
}
