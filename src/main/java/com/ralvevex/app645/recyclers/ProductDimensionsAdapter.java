/*
 * Shows a product's dimensions as single-choice rows with a radio-style icon and tracks which row
 * is checked. The adapter owns mCheckedPosition. onBindViewHolder gives each row a listener tied
 * to that row's position, plus a flag saying whether it is the checked row. A tap goes from the
 * holder to that listener, which moves mCheckedPosition and asks for a full rebind, so the old and
 * new rows repaint their colours. pickedDimension reads the dimension at the current checked
 * position.
 */
package com.ralvevex.app645.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.shop.ShopDimensionModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.recyclers.utils.ProductListPriceHelper;
import com.ralvevex.app645.utils.Logger;

import java.util.List;

public class ProductDimensionsAdapter extends RecyclerView.Adapter<ProductDimensionsAdapter.ViewHolder> {

    private static final String TAG = ProductDimensionsAdapter.class.getSimpleName();

    /**
     * Index into mDimensions of the checked row; it starts at defaultPosition and changes only
     * through a row listener.
     */
    private int mCheckedPosition;

    private final List<ShopDimensionModel> mDimensions;

    private final CurrencyProvider mCurrencyProvider;

    private final AppSettingsProvider mAppSettingsProvider;

    private final BrandColorProvider mBrandColorProvider;

    public interface OnDimensionChangedListener {

        void onDimensionChanged(ShopDimensionModel dimension);
    }

    public ProductDimensionsAdapter(List<ShopDimensionModel> dimension, CurrencyProvider currencyProvider,
                               AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                               int defaultPosition) {
        mDimensions = dimension;
        mCurrencyProvider = currencyProvider;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mCheckedPosition = defaultPosition;
    }

    /**
     * Builds a listener that captures one adapter position. A tap on the row that is already
     * checked does nothing, and any other row moves mCheckedPosition to its own position.
     * notifyDataSetChanged only requests a relayout, so the rebind that reads mCheckedPosition
     * runs after the assignment below.
     */
    private OnDimensionChangedListener dimensionChangedListener(final int position) {
        return new OnDimensionChangedListener() {
            @Override
            public void onDimensionChanged(ShopDimensionModel dimension) {
                if (mCheckedPosition != position) {
                    notifyDataSetChanged();
                    mCheckedPosition = position;
                    Logger.v(TAG, "onDimensionChanged mCheckedPosition " + mCheckedPosition);
                }
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dimension, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShopDimensionModel dimension = mDimensions.get(position);
        // A new listener is made on every bind, so a recycled holder always reports the position
        // it was last bound to, not the one it was created for.
        holder.bind(dimension, mCurrencyProvider, mAppSettingsProvider, dimensionChangedListener(position),
                mBrandColorProvider, mCheckedPosition == position);
    }

    @Override
    public int getItemCount() {
        return mDimensions.size();
    }

    /**
     * Requires mCheckedPosition to be a valid index; List.get throws otherwise, for example on an
     * empty list.
     */
    public ShopDimensionModel pickedDimension() {
        return mDimensions.get(mCheckedPosition);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Used for the checked row's title and price; NORMAL_TEXT_COLOR is the lighter grey used
         * for every other row.
         */
        private final static int CHOSEN_TEXT_COLOR = Color.parseColor("#666666");
        private final static int NORMAL_TEXT_COLOR = Color.parseColor("#aeaeae");

        @BindView(R.id.radio_button)
        ImageView mRadioButton;

        @BindView(R.id.dimension_title)
        TextView mDimensionTitleView;

        @BindView(R.id.discount)
        TextView mDiscountView;

        @BindView(R.id.dimension_price)
        TextView mDimensionPriceView;

        @BindView(R.id.old_dimension_price)
        TextView mOldDimensionPrice;

        private ShopDimensionModel mDimension;

        private OnDimensionChangedListener mOnDimensionChangedListener;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        /**
         * Fills the row for one dimension and stores the model and listener that
         * onDimensionClicked will use. The discount text is set even when its view is hidden.
         * Prices go through ProductListPriceHelper together with the app's prices-hidden setting.
         */
        public void bind(ShopDimensionModel dimension, CurrencyProvider currencyProvider,
                         AppSettingsProvider appSettingsProvider,
                         OnDimensionChangedListener onDimensionChangedListener,
                         BrandColorProvider brandColorProvider, boolean isChecked) {
            mDimension = dimension;
            mOnDimensionChangedListener = onDimensionChangedListener;
            mDimensionTitleView.setText(dimension.name());
            mDiscountView.setVisibility(dimension.isDiscount() ? View.VISIBLE : View.GONE);
            mDiscountView.setText(dimension.discount() + "%");

            boolean areNoPrices = appSettingsProvider.provideAppSettings().isPricesHidden();
            ProductListPriceHelper.showDimensionPrices(areNoPrices, mDimension, currencyProvider,
                    mDimensionPriceView, mOldDimensionPrice);

            // A checked row gets darker text, the on icon and the brand colour behind the icon. An
            // unchecked row resets all four, which matters because holders are reused for other
            // positions.
            if (isChecked) {
                mDimensionTitleView.setTextColor(CHOSEN_TEXT_COLOR);
                mDimensionPriceView.setTextColor(CHOSEN_TEXT_COLOR);
                mRadioButton.setImageResource(R.drawable.ic_dimension_on);
                mRadioButton.setBackgroundColor(brandColorProvider.provideBrandColor());
            } else {
                mDimensionTitleView.setTextColor(NORMAL_TEXT_COLOR);
                mDimensionPriceView.setTextColor(NORMAL_TEXT_COLOR);
                mRadioButton.setImageResource(R.drawable.ic_dimension_off);
                mRadioButton.setBackgroundColor(Color.WHITE);
            }
        }

        @OnClick(R.id.root)
        void onDimensionClicked() {
            // A holder that has not been bound yet has no listener, so a tap on it is ignored.
            if (mOnDimensionChangedListener != null) {
                mOnDimensionChangedListener.onDimensionChanged(mDimension);
            }
        }
    }
}
