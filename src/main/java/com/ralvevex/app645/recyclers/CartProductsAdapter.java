package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app645.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app645.models.TotalPriceable;
import com.ralvevex.app645.models.shop.ShopDimensionModel;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PriceFormatter;

import java.util.List;

/**
 * Cart rows: photo, name, picked dimension, quantity and line total. The remove button takes one
 * off; tapping the row opens the product in remove-from-cart mode.
 */
public class CartProductsAdapter extends RecyclerView.Adapter<CartProductsAdapter.ViewHolder> {

    private static final String TAG = CartProductsAdapter.class.getSimpleName();

    private final List<ShopProductModel> mCart;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductRemovedFromCartListener mOnProductRemovedListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final CurrencyProvider mCurrencyProvider;

    public CartProductsAdapter(List<ShopProductModel> cart, ImageDownloaderProvider imageDownloaderProvider,
            OnProductRemovedFromCartListener onProductRemovedListener,
            OnProductDescriptionClickListener onProductDescriptionClickListener, CurrencyProvider currencyProvider) {
        mCart = cart;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductRemovedListener = onProductRemovedListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mPhotoView;
        private final TextView mNameView;
        private final TextView mDimensionView;
        private final TextView mQuantityView;
        private final TextView mPriceView;
        private final View mRemoveButton;

        public ViewHolder(View root) {
            super(root);
            mPhotoView = (ImageView) root.findViewById(R.id.product_photo);
            mNameView = (TextView) root.findViewById(R.id.product_name);
            mDimensionView = (TextView) root.findViewById(R.id.dimension);
            mQuantityView = (TextView) root.findViewById(R.id.quantity);
            mPriceView = (TextView) root.findViewById(R.id.product_price);
            mRemoveButton = root.findViewById(R.id.remove_button);
        }

        public void bind(final ShopProductModel model, ImageDownloaderProvider imageDownloaderProvider,
                CurrencyProvider currencyProvider, final OnProductRemovedFromCartListener onProductRemovedListener,
                final OnProductDescriptionClickListener onProductDescriptionClickListener) {
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                    R.drawable.product_default, mPhotoView);
            mNameView.setText(model.name());
            ShopDimensionModel dimension = model.pickedDimension();
            mDimensionView.setVisibility(dimension != null ? View.VISIBLE : View.GONE);
            if (dimension != null) {
                mDimensionView.setText(dimension.name());
            }
            mQuantityView.setText("x" + model.quantityInCart());
            mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency(), (TotalPriceable) model));

            mRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProductRemovedListener.onProductRemovedFromCart(model);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProductDescriptionClickListener.onProductDescriptionClicked(mPhotoView, model,
                            ProductDetailsFragment.REMOVE_FROM_CART_TYPE);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mCart.get(position), mImageDownloaderProvider, mCurrencyProvider,
                mOnProductRemovedListener, mOnProductDescriptionClickListener);
    }

    @Override
    public int getItemCount() {
        return mCart.size();
    }
}
