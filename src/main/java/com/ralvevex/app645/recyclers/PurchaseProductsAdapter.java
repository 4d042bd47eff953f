package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.TotalPriceable;
import com.ralvevex.app645.models.shop.ShopDimensionModel;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.utils.PriceFormatter;

import java.util.List;

/**
 * Read-only summary of the cart at checkout: name, picked dimension, quantity and line total.
 */
public class PurchaseProductsAdapter extends RecyclerView.Adapter<PurchaseProductsAdapter.ViewHolder> {

    private final List<ShopProductModel> mCart;
    private final CurrencyProvider mCurrencyProvider;

    public PurchaseProductsAdapter(List<ShopProductModel> cart, CurrencyProvider currencyProvider) {
        mCart = cart;
        mCurrencyProvider = currencyProvider;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNameView;
        private final TextView mDimensionView;
        private final TextView mQuantityView;
        private final TextView mPriceView;

        public ViewHolder(View root) {
            super(root);
            mNameView = (TextView) root.findViewById(R.id.product_name);
            mDimensionView = (TextView) root.findViewById(R.id.dimension);
            mQuantityView = (TextView) root.findViewById(R.id.quantity);
            mPriceView = (TextView) root.findViewById(R.id.product_price);
        }

        public void bind(ShopProductModel model, CurrencyProvider currencyProvider) {
            mNameView.setText(model.name());
            ShopDimensionModel dimension = model.pickedDimension();
            mDimensionView.setVisibility(dimension != null ? View.VISIBLE : View.GONE);
            if (dimension != null) {
                mDimensionView.setText(dimension.name());
            }
            mQuantityView.setText("x" + model.quantityInCart());
            mPriceView.setText(PriceFormatter.format(currencyProvider.provideCurrency(), (TotalPriceable) model));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mCart.get(position), mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mCart.size();
    }
}
