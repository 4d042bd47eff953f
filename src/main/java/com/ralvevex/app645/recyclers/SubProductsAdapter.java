package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.shop.ShopSubProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;
import com.ralvevex.app645.views.BaseIntCounterView;
import com.ralvevex.app645.views.IntCounterVerticalView;

import java.util.List;

/**
 * Sub-product rows with picture, name, price and a quantity counter. The counter edits the
 * sub-product's cart quantity when quantities can be edited; a purchase shows the purchased
 * amount and price.
 */
public class SubProductsAdapter extends RecyclerView.Adapter<SubProductsAdapter.ViewHolder> {

    private static final String TAG = SubProductsAdapter.class.getSimpleName();

    private final List<ShopSubProductModel> mSubProducts;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloader mImageDownloader;
    private final boolean mCanEditQuantities;
    private final CurrencyProvider mCurrencyProvider;
    private final boolean mIsPurchase;

    public SubProductsAdapter(List<ShopSubProductModel> subProducts, AppSettingsProvider appSettingsProvider,
            BrandColorProvider brandColorProvider, ImageDownloader imageDownloader, boolean canEditQuantities,
            CurrencyProvider currencyProvider, boolean isPurchase) {
        mSubProducts = subProducts;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloader = imageDownloader;
        mCanEditQuantities = canEditQuantities;
        mCurrencyProvider = currencyProvider;
        mIsPurchase = isPurchase;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mPhotoView;
        private final TextView mNameView;
        private final TextView mPriceView;
        private final IntCounterVerticalView mCounterView;

        public ViewHolder(View root) {
            super(root);
            mPhotoView = (ImageView) root.findViewById(R.id.product_photo);
            mNameView = (TextView) root.findViewById(R.id.product_name);
            mPriceView = (TextView) root.findViewById(R.id.product_price);
            mCounterView = (IntCounterVerticalView) root.findViewById(R.id.counter_view);
        }

        public void bind(final ShopSubProductModel subProduct) {
            mImageDownloader.downloadArtyGeekImage(subProduct.productPicture(), R.drawable.product_default, mPhotoView);
            mNameView.setText(subProduct.name());

            boolean isPricesHidden = mAppSettingsProvider.provideAppSettings().isPricesHidden();
            mPriceView.setVisibility(isPricesHidden ? View.GONE : View.VISIBLE);
            if (mIsPurchase) {
                mPriceView.setText(subProduct.purchasedCurrencySymbol() + subProduct.purchasedPrice());
            } else {
                mPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), subProduct));
            }

            // setCounter notifies the listener, so the previous row's listener is dropped first and
            // this row's is set only after the value.
            mCounterView.setOnCounterChangedListener(null);
            mCounterView.setCounter(mIsPurchase ? subProduct.purchasedAmount() : subProduct.quantityInCart());
            mCounterView.setCanEdit(mCanEditQuantities);
            mCounterView.setCounterColor(mBrandColorProvider.provideBrandColor());
            mCounterView.setOnCounterChangedListener(new BaseIntCounterView.OnCounterChangedListener() {
                @Override
                public void onCounterChanged(int counter) {
                    subProduct.setQuantityInCart(counter);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mSubProducts.get(position));
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }
}
